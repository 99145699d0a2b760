/*
 * Wires the info activity's six social buttons, its link view and its back button from a root
 * view. Each social button is found once, cast to ImageView and stored in the matching target
 * field. The same view gets a debouncing click listener that calls the matching open method. The
 * link and back views are wired to methods only, and unbind nulls the six fields, detaches all
 * eight listeners and may run only once.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class LanlenexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private LanlenexActivity target;

  /**
   * Each kept view is the same object stored in the matching target field; it is held here so
   * unbind can still reach it after those fields are nulled.
   */
  private View viewBtnLinkidIn;

  private View viewBtnTwitter;

  private View viewBtnFacebook;

  private View viewBtnInsta;

  private View viewBtnYoutube;

  private View viewBtnWeChat;

  private View viewLanlenexLink;

  private View viewBtnBack;

  public LanlenexActivity_ViewBinding(LanlenexActivity target) {
    // Uses the decor view as root, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LanlenexActivity_ViewBinding(final LanlenexActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps, so a missing view and a view of the wrong type fail with
    // different errors, each naming the field and method given here.
    view = Utils.findRequiredView(source, R.id.btnLinkidIn, "field 'btnLinkidIn' and method 'openLinkedIn'");
    target.btnLinkidIn = Utils.castView(view, R.id.btnLinkidIn, "field 'btnLinkidIn'", ImageView.class);
    viewBtnLinkidIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLinkedIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTwitter, "field 'btnTwitter' and method 'openTwitter'");
    target.btnTwitter = Utils.castView(view, R.id.btnTwitter, "field 'btnTwitter'", ImageView.class);
    viewBtnTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacebook, "field 'btnFacebook' and method 'openFacebook'");
    target.btnFacebook = Utils.castView(view, R.id.btnFacebook, "field 'btnFacebook'", ImageView.class);
    viewBtnFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInsta, "field 'btnInsta' and method 'openInstagram'");
    target.btnInsta = Utils.castView(view, R.id.btnInsta, "field 'btnInsta'", ImageView.class);
    viewBtnInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYoutube, "field 'btnYoutube' and method 'openYoutube'");
    target.btnYoutube = Utils.castView(view, R.id.btnYoutube, "field 'btnYoutube'", ImageView.class);
    viewBtnYoutube = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openYoutube();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeChat, "field 'btnWeChat' and method 'openWechat'");
    target.btnWeChat = Utils.castView(view, R.id.btnWeChat, "field 'btnWeChat'", ImageView.class);
    viewBtnWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openWechat();
      }
    });
    // The link view is not stored in a field on the target; only its listener is tracked for
    // unbind.
    view = Utils.findRequiredView(source, R.id.lanlenexLink, "method 'openLink'");
    viewLanlenexLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLink();
      }
    });
    // Like the other handlers, back is debounced, so quick repeated taps call it once.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LanlenexActivity target = this.target;
    // Repeat calls throw instead of silently clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLinkidIn = null;
    target.btnTwitter = null;
    target.btnFacebook = null;
    target.btnInsta = null;
    target.btnYoutube = null;
    target.btnWeChat = null;

    // Listeners are removed through the views kept here, because the target's fields were nulled
    // just above and the link and back views never had fields.
    viewBtnLinkidIn.setOnClickListener(null);
    viewBtnLinkidIn = null;
    viewBtnTwitter.setOnClickListener(null);
    viewBtnTwitter = null;
    viewBtnFacebook.setOnClickListener(null);
    viewBtnFacebook = null;
    viewBtnInsta.setOnClickListener(null);
    viewBtnInsta = null;
    viewBtnYoutube.setOnClickListener(null);
    viewBtnYoutube = null;
    viewBtnWeChat.setOnClickListener(null);
    viewBtnWeChat = null;
    viewLanlenexLink.setOnClickListener(null);
    viewLanlenexLink = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
