/*
 * Binds FeedBackFragment's annotated fields to views found in the inflated layout and wires the
 * send and back buttons to postFeedBack and finishActivityToBack. The constructor does all lookups
 * at once; a missing view or a wrong type fails there. The two clickable views are kept so unbind
 * can remove their listeners. unbind then nulls every bound field and the target, and a second
 * call throws.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.feedBack;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View sendBtnView;
  private View backBtnView;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.userSiteTv = Utils.findRequiredViewAsType(source, R.id.userSiteTv, "field 'userSiteTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.commentTV = Utils.findRequiredViewAsType(source, R.id.commentTV, "field 'commentTV'", EditText.class);
    // The send button is both a field and a click target, so it is found once, cast for the field,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'postFeedBack'");
    target.sendBtn = Utils.castView(view, R.id.sendBtn, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    // DebouncingOnClickListener ignores a quick second tap, so one press posts the feedback at
    // most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postFeedBack();
      }
    });
    target.eventNameTV = Utils.findRequiredViewAsType(source, R.id.eventNameTV, "field 'eventNameTV'", TextView.class);
    // The layout id title feeds the field fabHouseNameTV.
    target.fabHouseNameTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'fabHouseNameTV'", TextView.class);
    target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
    // The back button has no field; it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivityToBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePic = null;
    target.userNameTv = null;
    target.userSiteTv = null;
    target.ratingBar = null;
    target.commentTV = null;
    target.sendBtn = null;
    target.eventNameTV = null;
    target.fabHouseNameTV = null;
    target.imageFabhouse = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
