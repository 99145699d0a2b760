/*
 * Connects an InfosFragment to the views of its inflated layout. The constructor looks up each id,
 * stores the typed views in the fragment's fields, and installs click listeners that call the
 * fragment's handler methods. Every view that gets a listener is also kept in a private field so
 * unbind can detach the listener later. unbind clears the fragment's fields and the listeners, and
 * it may run only once per binding.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class InfosFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as cleared.
   */
  private InfosFragment target;

  /**
   * These views hold listeners and are kept only so unbind can remove them. The last four have no
   * fragment field and are reachable only from here.
   */
  private View view7f0a0185;

  private View view7f0a0094;

  private View view7f0a00a1;

  private View view7f0a0089;

  private View view7f0a0093;

  private View view7f0a00a6;

  private View view7f0a00a4;

  private View view7f0a0183;

  private View view7f0a0184;

  private View view7f0a0187;

  private View view7f0a019c;

  public InfosFragment_ViewBinding(InfosFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description text, if the id is
    // absent from source. A layout that drops any of these ids therefore fails at bind time rather
    // than on the first tap.
    view = Utils.findRequiredView(source, R.id.goToLanlenexInfo, "field 'goToLanlenexInfo' and method 'goToLanlenexInfo'");
    // castView throws if the found view is not a ConstraintLayout. The same view object serves as
    // both the field and the click source.
    target.goToLanlenexInfo = Utils.castView(view, R.id.goToLanlenexInfo, "field 'goToLanlenexInfo'", ConstraintLayout.class);
    view7f0a0185 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToLanlenexInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLinkidIn, "field 'btnLinkidIn' and method 'openLinkedIn'");
    target.btnLinkidIn = Utils.castView(view, R.id.btnLinkidIn, "field 'btnLinkidIn'", ImageView.class);
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openLinkedIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTwitter, "field 'btnTwitter' and method 'openTwitter'");
    target.btnTwitter = Utils.castView(view, R.id.btnTwitter, "field 'btnTwitter'", ImageView.class);
    view7f0a00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacebook, "field 'btnFacebook' and method 'openFacebook'");
    target.btnFacebook = Utils.castView(view, R.id.btnFacebook, "field 'btnFacebook'", ImageView.class);
    view7f0a0089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInsta, "field 'btnInsta' and method 'openInstagram'");
    target.btnInsta = Utils.castView(view, R.id.btnInsta, "field 'btnInsta'", ImageView.class);
    view7f0a0093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYoutube, "field 'btnYoutube' and method 'openYoutube'");
    target.btnYoutube = Utils.castView(view, R.id.btnYoutube, "field 'btnYoutube'", ImageView.class);
    view7f0a00a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openYoutube();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeChat, "field 'btnWeChat' and method 'openWechat'");
    target.btnWeChat = Utils.castView(view, R.id.btnWeChat, "field 'btnWeChat'", ImageView.class);
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openWechat();
      }
    });
    // These views only trigger methods, so they are found but not cast or stored in the fragment.
    view = Utils.findRequiredView(source, R.id.goTO507Info, "method 'goTogoTO507Info'");
    view7f0a0183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goTogoTO507Info();
      }
    });
    view = Utils.findRequiredView(source, R.id.goTo616Info, "method 'goTogoTO616Info'");
    view7f0a0184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goTogoTO616Info();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto822Info, "method 'goTogoTO822Info'");
    view7f0a0187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goTogoTO822Info();
      }
    });
    view = Utils.findRequiredView(source, R.id.lanlenexLink, "method 'openLink'");
    view7f0a019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled first, so a second unbind throws instead
    // of touching released views.
    InfosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old view tree after its view is
    // gone.
    target.goToLanlenexInfo = null;
    target.btnLinkidIn = null;
    target.btnTwitter = null;
    target.btnFacebook = null;
    target.btnInsta = null;
    target.btnYoutube = null;
    target.btnWeChat = null;

    // Removing each listener breaks the reference from the view back to the fragment that the
    // anonymous listeners hold.
    view7f0a0185.setOnClickListener(null);
    view7f0a0185 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a00a1.setOnClickListener(null);
    view7f0a00a1 = null;
    view7f0a0089.setOnClickListener(null);
    view7f0a0089 = null;
    view7f0a0093.setOnClickListener(null);
    view7f0a0093 = null;
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
    view7f0a0184.setOnClickListener(null);
    view7f0a0184 = null;
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
    view7f0a019c.setOnClickListener(null);
    view7f0a019c = null;
  }
}
