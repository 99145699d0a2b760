/*
 * Wires the satisfaction-survey fragment's layout to its fields. The constructor looks up each
 * required view in the inflated source view, stores it on the fragment, and attaches click
 * handlers that forward to submitClick and finishActivityToBack. unbind reverses this: it nulls
 * every view field on the fragment and detaches both listeners. The target field doubles as the
 * bound/unbound flag. The constructor must run on the UI thread after the layout is inflated, and
 * unbind may be called only once per binding.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.satisfactionSurvey;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class SatisfactionSurveyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; set to null by unbind so a second unbind can be
   * detected.
   */
  private SatisfactionSurveyFragment target;

  /**
   * Kept only so unbind can detach the back button's click listener without looking the view up
   * again.
   */
  private View viewBtnBack;

  /**
   * Held for the same reason as viewBtnBack, for the send button's listener.
   */
  private View viewSentBtn;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent from source or
   * the view has another type, so the layout must contain every one of these ids.
   */
  @UiThread
  public SatisfactionSurveyFragment_ViewBinding(final SatisfactionSurveyFragment target,
      View source) {
    this.target = target;

    // Scratch holder reused for the two views that also get click handlers.
    View view;
    target.eventNameTV = Utils.findRequiredViewAsType(source, R.id.eventNameTV, "field 'eventNameTV'", TextView.class);
    target.fabHouseNameTv = Utils.findRequiredViewAsType(source, R.id.fabHouseNameTv, "field 'fabHouseNameTv'", TextView.class);
    target.question1Tv = Utils.findRequiredViewAsType(source, R.id.question1Tv, "field 'question1Tv'", TextView.class);
    target.question2Tv = Utils.findRequiredViewAsType(source, R.id.question2Tv, "field 'question2Tv'", TextView.class);
    target.question3Tv = Utils.findRequiredViewAsType(source, R.id.question3Tv, "field 'question3Tv'", TextView.class);
    target.question4Tv = Utils.findRequiredViewAsType(source, R.id.question4Tv, "field 'question4Tv'", TextView.class);
    target.question5Tv = Utils.findRequiredViewAsType(source, R.id.question5Tv, "field 'question5Tv'", TextView.class);
    target.question6Tv = Utils.findRequiredViewAsType(source, R.id.question6Tv, "field 'question6Tv'", TextView.class);
    target.extraQuestion1 = Utils.findRequiredViewAsType(source, R.id.extraQuestion1, "field 'extraQuestion1'", TextView.class);
    target.extraQuestion2 = Utils.findRequiredViewAsType(source, R.id.extraQuestion2, "field 'extraQuestion2'", TextView.class);
    target.extraQuestion3 = Utils.findRequiredViewAsType(source, R.id.extraQuestion3, "field 'extraQuestion3'", TextView.class);
    target.extraQuestion4 = Utils.findRequiredViewAsType(source, R.id.extraQuestion4, "field 'extraQuestion4'", TextView.class);
    target.extraQuestion5 = Utils.findRequiredViewAsType(source, R.id.extraQuestion5, "field 'extraQuestion5'", TextView.class);
    target.extraQuestion1ET = Utils.findRequiredViewAsType(source, R.id.extraQuestion1ET, "field 'extraQuestion1ET'", EditText.class);
    target.extraQuestion2ET = Utils.findRequiredViewAsType(source, R.id.extraQuestion2ET, "field 'extraQuestion2ET'", EditText.class);
    target.extraQuestion3ET = Utils.findRequiredViewAsType(source, R.id.extraQuestion3ET, "field 'extraQuestion3ET'", EditText.class);
    target.extraQuestion4ET = Utils.findRequiredViewAsType(source, R.id.extraQuestion4ET, "field 'extraQuestion4ET'", EditText.class);
    target.extraQuestion5ET = Utils.findRequiredViewAsType(source, R.id.extraQuestion5ET, "field 'extraQuestion5ET'", EditText.class);
    target.quality_workspace = Utils.findRequiredViewAsType(source, R.id.quality_workspace, "field 'quality_workspace'", RatingBar.class);
    target.quality_food_beverages = Utils.findRequiredViewAsType(source, R.id.quality_food_beverages, "field 'quality_food_beverages'", RatingBar.class);
    target.lunch_beverages_next_visit = Utils.findRequiredViewAsType(source, R.id.lunch_beverages_next_visit, "field 'lunch_beverages_next_visit'", EditText.class);
    target.have_necessary_support = Utils.findRequiredViewAsType(source, R.id.have_necessary_support, "field 'have_necessary_support'", RadioGroup.class);
    target.have_necessary_support_true = Utils.findRequiredViewAsType(source, R.id.have_necessary_support_true, "field 'have_necessary_support_true'", RadioButton.class);
    target.have_necessary_support_false = Utils.findRequiredViewAsType(source, R.id.have_necessary_support_false, "field 'have_necessary_support_false'", RadioButton.class);
    target.meet_requirements = Utils.findRequiredViewAsType(source, R.id.meet_requirements, "field 'meet_requirements'", RadioGroup.class);
    target.meet_requirements_true = Utils.findRequiredViewAsType(source, R.id.meet_requirements_true, "field 'meet_requirements_true'", RadioButton.class);
    target.meet_requirements_false = Utils.findRequiredViewAsType(source, R.id.meet_requirements_false, "field 'meet_requirements_false'", RadioButton.class);
    target.comments_improve = Utils.findRequiredViewAsType(source, R.id.comments_improve, "field 'comments_improve'", EditText.class);
    target.experienceRB = Utils.findRequiredViewAsType(source, R.id.experienceRB, "field 'experienceRB'", RatingBar.class);
    target.q1 = Utils.findRequiredViewAsType(source, R.id.q1, "field 'q1'", TextView.class);
    target.q2 = Utils.findRequiredViewAsType(source, R.id.q2, "field 'q2'", TextView.class);
    target.q3 = Utils.findRequiredViewAsType(source, R.id.q3, "field 'q3'", TextView.class);
    target.q4 = Utils.findRequiredViewAsType(source, R.id.q4, "field 'q4'", TextView.class);
    target.q5 = Utils.findRequiredViewAsType(source, R.id.q5, "field 'q5'", TextView.class);
    // The send button is fetched as a plain View first so the same reference can both be cast into
    // sentBtn and receive the listener. The description names the field and the method, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.sentBtn, "field 'sentBtn' and method 'submitClick'");
    target.sentBtn = Utils.castView(view, R.id.sentBtn, "field 'sentBtn'", Button.class);
    viewSentBtn = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap normally leads to
    // a single submitClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
    target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
    // The back button has no field on the fragment; it is looked up only to attach the
    // finishActivityToBack handler.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivityToBack();
      }
    });
  }

  /**
   * Copies the target into a local, then clears this.target before anything else, so a repeated
   * call throws instead of touching already-cleared fields.
   */
  @Override
  public void unbind() {
    SatisfactionSurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the fragment stops referencing the view tree if it outlives its
    // view.
    target.eventNameTV = null;
    target.fabHouseNameTv = null;
    target.question1Tv = null;
    target.question2Tv = null;
    target.question3Tv = null;
    target.question4Tv = null;
    target.question5Tv = null;
    target.question6Tv = null;
    target.extraQuestion1 = null;
    target.extraQuestion2 = null;
    target.extraQuestion3 = null;
    target.extraQuestion4 = null;
    target.extraQuestion5 = null;
    target.extraQuestion1ET = null;
    target.extraQuestion2ET = null;
    target.extraQuestion3ET = null;
    target.extraQuestion4ET = null;
    target.extraQuestion5ET = null;
    target.quality_workspace = null;
    target.quality_food_beverages = null;
    target.lunch_beverages_next_visit = null;
    target.have_necessary_support = null;
    target.have_necessary_support_true = null;
    target.have_necessary_support_false = null;
    target.meet_requirements = null;
    target.meet_requirements_true = null;
    target.meet_requirements_false = null;
    target.comments_improve = null;
    target.experienceRB = null;
    target.q1 = null;
    target.q2 = null;
    target.q3 = null;
    target.q4 = null;
    target.q5 = null;
    target.sentBtn = null;
    target.imageFabhouse = null;

    // Listeners are removed too because they capture target; leaving them would keep the fragment
    // reachable from the views.
    viewSentBtn.setOnClickListener(null);
    viewSentBtn = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
