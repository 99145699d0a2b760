/*
 * ButterKnife binding that looks up the five views of SelectLanguageActivity by id and assigns
 * them to its fields, and nulls those fields again on unbind.
 */
package com.lanlenex.fabhouse.ui.selectLanguage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
  private SelectLanguageActivity target;

  public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target) {
    // Uses the window's decor view as the root for looking up every view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // description string names the field in that error.
    target.selectedFR = Utils.findRequiredViewAsType(source, R.id.selectedFR, "field 'selectedFR'", ImageView.class);
    target.selectedEn = Utils.findRequiredViewAsType(source, R.id.selectedEn, "field 'selectedEn'", ImageView.class);
    target.btnFr = Utils.findRequiredViewAsType(source, R.id.btnFr, "field 'btnFr'", ConstraintLayout.class);
    target.btnEn = Utils.findRequiredViewAsType(source, R.id.btnEn, "field 'btnEn'", ConstraintLayout.class);
    target.btnGoToLogin = Utils.findRequiredViewAsType(source, R.id.btnGoToLogin, "field 'btnGoToLogin'", Button.class);
  }

  @Override
  public void unbind() {
    SelectLanguageActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedFR = null;
    target.selectedEn = null;
    target.btnFr = null;
    target.btnEn = null;
    target.btnGoToLogin = null;
  }
}
