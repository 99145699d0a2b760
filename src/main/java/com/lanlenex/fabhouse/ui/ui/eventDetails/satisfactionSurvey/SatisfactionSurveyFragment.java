/*
 * Shows a satisfaction survey for the event held in EventDetailsActivity's static
 * eventDetailsResponce. It is either a blank form to fill in or, once the user has answered, a
 * read-only view of the stored answers. onCreateView builds the labels from that shared event data
 * and reveals up to five extra questions. When the survey is already done it disables the inputs
 * and calls getSurveyData to fetch the answers by EventDetailsActivity.eventId. The send button
 * runs FormValidation, which returns true when something is missing; only on false does postSurvey
 * gather every field and post it, and both network calls log the user out on 401.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.satisfactionSurvey;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.requests.SurveyPostRequest;
import com.lanlenex.fabhouse.data.network.models.responces.SurveyEventResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Must be hosted by EventDetailsActivity, because postSurvey casts getActivity() to it. That
 * activity's static eventDetailsResponce and eventId must be set before this view is created,
 * since every method here reads them.
 */
public class SatisfactionSurveyFragment extends Fragment {

  @BindView(R.id.imageFabhouse)
  ImageView imageFabhouse;
  @BindView(R.id.sentBtn)
  Button sentBtn;
  @BindView(R.id.meet_requirements_true)
  RadioButton meet_requirements_true;
  @BindView(R.id.meet_requirements_false)
  RadioButton meet_requirements_false;
  @BindView(R.id.quality_workspace)
  RatingBar quality_workspace;
  @BindView(R.id.quality_food_beverages)
  RatingBar quality_food_beverages;
  @BindView(R.id.have_necessary_support_true)
  RadioButton have_necessary_support_true;
  @BindView(R.id.have_necessary_support_false)
  RadioButton have_necessary_support_false;
  @BindView(R.id.meet_requirements)
  RadioGroup meet_requirements;
  @BindView(R.id.comments_improve)
  EditText comments_improve;
  @BindView(R.id.have_necessary_support)
  RadioGroup have_necessary_support;
  @BindView(R.id.lunch_beverages_next_visit)
  EditText lunch_beverages_next_visit;
  @BindView(R.id.q1)
  TextView q1;
  @BindView(R.id.q2)
  TextView q2;
  @BindView(R.id.q3)
  TextView q3;
  @BindView(R.id.q4)
  TextView q4;
  @BindView(R.id.q5)
  TextView q5;
  @BindView(R.id.experienceRB)
  RatingBar experienceRB;
  /**
   * Last control that FormValidation marked with an error, given focus by submitClick. Only the
   * text boxes and q5 set it, and it is never reset between calls, so a failure limited to q1 to
   * q4 leaves whatever an earlier call stored, or null.
   */
  public View focusView;
  @BindView(R.id.eventNameTV)
  TextView eventNameTV;
  @BindView(R.id.fabHouseNameTv)
  TextView fabHouseNameTv;
  @BindView(R.id.extraQuestion1)
  TextView extraQuestion1;
  @BindView(R.id.extraQuestion2)
  TextView extraQuestion2;
  @BindView(R.id.extraQuestion3)
  TextView extraQuestion3;
  @BindView(R.id.extraQuestion4)
  TextView extraQuestion4;
  @BindView(R.id.extraQuestion5)
  TextView extraQuestion5;
  @BindView(R.id.extraQuestion1ET)
  EditText extraQuestion1ET;
  @BindView(R.id.extraQuestion2ET)
  EditText extraQuestion2ET;
  @BindView(R.id.extraQuestion3ET)
  EditText extraQuestion3ET;
  @BindView(R.id.extraQuestion4ET)
  EditText extraQuestion4ET;
  @BindView(R.id.extraQuestion5ET)
  EditText extraQuestion5ET;
  @BindView(R.id.question1Tv)
  TextView question1Tv;
  @BindView(R.id.question2Tv)
  TextView question2Tv;
  @BindView(R.id.question3Tv)
  TextView question3Tv;
  @BindView(R.id.question4Tv)
  TextView question4Tv;
  @BindView(R.id.question5Tv)
  TextView question5Tv;
  @BindView(R.id.question6Tv)
  TextView question6Tv;
  /**
   * 1 when the "true" support button is checked, otherwise 0; it starts at 0 and postSurvey sends
   * it as it stands.
   */
  int have_necessary_support_value;
  /**
   * Null until one of the meet_requirements buttons is checked; FormValidation blocks posting
   * while neither is checked, so postSurvey always sees true or false.
   */
  Boolean meet_requirements_value;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Every @BindView field is null until ButterKnife.bind runs, so binding must come before any
    // of the code below touches a view.
    View view = inflater.inflate(R.layout.fragment_satisfaction_survey, container, false);
    ButterKnife.bind(this, view);
    eventNameTV.setText(EventDetailsActivity.eventDetailsResponce.getTitle());
    // Ids 507 and 616 pick their own name string, and any other id falls to fab822. Html.fromHtml
    // renders markup held in the string resource.
    if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 507) {
      fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab507)));
    } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 616) {
      fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab616)));
    } else {
      fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab822)));
    }
    // Unlike the name, the header image is set only for the three listed ids; any other id keeps
    // the image given in the layout.
    if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 507) {
      imageFabhouse.setImageResource(R.drawable.fab507_header);
    } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 822) {
      imageFabhouse.setImageResource(R.drawable.fab822_header);
    } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 616) {
      imageFabhouse.setImageResource(R.drawable.fab616_header);
    }
    // Questions 1 to 5 are format strings filled with the house's name; question 6 takes no
    // argument.
    question1Tv.setText(getActivity().getString(R.string.question1,
        EventDetailsActivity.eventDetailsResponce.getFabHouse().getName()));
    question2Tv.setText(getActivity().getString(R.string.question2,
        EventDetailsActivity.eventDetailsResponce.getFabHouse().getName()));
    question3Tv.setText(getActivity().getString(R.string.question3,
        EventDetailsActivity.eventDetailsResponce.getFabHouse().getName()));
    question4Tv.setText(getActivity().getString(R.string.question4,
        EventDetailsActivity.eventDetailsResponce.getFabHouse().getName()));
    question5Tv.setText(getActivity().getString(R.string.question5,
        EventDetailsActivity.eventDetailsResponce.getFabHouse().getName()));
    question6Tv.setText(getActivity().getString(R.string.question6));
    // Each extra question whose text is non-null shows its label, with " *" appended, and its
    // answer box. Null ones keep the visibility the layout gives them. FormValidation applies the
    // same null test to decide which boxes must be filled.
    if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions() != null) {
      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion1()
          != null) {
        extraQuestion1.setVisibility(View.VISIBLE);
        extraQuestion1ET.setVisibility(View.VISIBLE);
        extraQuestion1.setText(
            EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion1()
                + " *");
      }
      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion2()
          != null) {
        extraQuestion2.setVisibility(View.VISIBLE);
        extraQuestion2ET.setVisibility(View.VISIBLE);
        extraQuestion2.setText(
            EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion2()
                + " *");
      }
      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion3()
          != null) {
        extraQuestion3.setVisibility(View.VISIBLE);
        extraQuestion3ET.setVisibility(View.VISIBLE);
        extraQuestion3.setText(
            EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion3()
                + " *");
      }
      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion4()
          != null) {
        extraQuestion4.setVisibility(View.VISIBLE);
        extraQuestion4ET.setVisibility(View.VISIBLE);
        extraQuestion4.setText(
            EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion4()
                + " *");
      }
      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion5()
          != null) {
        extraQuestion5.setVisibility(View.VISIBLE);
        extraQuestion5ET.setVisibility(View.VISIBLE);
        extraQuestion5.setText(
            EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion5()
                + " *");
      }
    }

    // An answered survey is shown read-only. The inputs are disabled and the send button is
    // removed, so submitClick cannot run. The saved answers are then fetched to fill the form.
    if (EventDetailsActivity.eventDetailsResponce.getUserActions().getSurveyDone()) {
      extraQuestion1ET.setEnabled(false);
      extraQuestion2ET.setEnabled(false);
      extraQuestion3ET.setEnabled(false);
      extraQuestion4ET.setEnabled(false);
      extraQuestion5ET.setEnabled(false);
      quality_workspace.setEnabled(false);
      quality_food_beverages.setEnabled(false);
      lunch_beverages_next_visit.setEnabled(false);
      have_necessary_support.setEnabled(false);
      meet_requirements.setEnabled(false);
      comments_improve.setEnabled(false);
      have_necessary_support_true.setEnabled(false);
      have_necessary_support_false.setEnabled(false);
      meet_requirements_true.setEnabled(false);
      meet_requirements_false.setEnabled(false);
      sentBtn.setVisibility(View.GONE);
      getSurveyData();
    }

    // The stored value comes from the checked button: the "true" button gives 1, the other 0,
    // whatever the language of the labels.
    have_necessary_support.setOnCheckedChangeListener((radioGroup, id) -> {
      RadioButton rd = view.findViewById(radioGroup.getCheckedRadioButtonId());
      if (rd == have_necessary_support_true) {
        have_necessary_support_value = 1;
      } else {
        have_necessary_support_value = 0;
      }
    });
    // As above, only the "true" button gives true. These listeners are registered before
    // getSurveyData's response can arrive, so the setChecked calls there also update these values.
    meet_requirements.setOnCheckedChangeListener((radioGroup, id) -> {
      RadioButton rd = view.findViewById(radioGroup.getCheckedRadioButtonId());
      if (rd == meet_requirements_true) {
        meet_requirements_value = true;
      } else {
        meet_requirements_value = false;
      }
    });

    return view;
  }

  /**
   * Bound to the float_back view; hands the tap to the host activity's back handling, which closes
   * this survey.
   */
  @OnClick(R.id.float_back) void finishActivityToBack() {
    getActivity().onBackPressed();
  }

  /**
   * Fetches the stored answers for EventDetailsActivity.eventId and copies them into the disabled
   * form. It is called only from onCreateView, and only when the survey is marked done.
   */
  private void getSurveyData() {
    Call<SurveyEventResponce> call =
        ApiClient.APIClient.getInstance(getContext()).getService()
            .getSurveySubmission(EventDetailsActivity.eventId);

    call.enqueue(new Callback<SurveyEventResponce>() {
      @Override public void onResponse(Call<SurveyEventResponce> call,
          Response<SurveyEventResponce> response) {
        // The reply may arrive after the fragment has been detached; without this check
        // getActivity() and getContext() below would be null.
        if (getActivity() == null) return;
        if (response.code() == 200) {
          // On 200 each stored answer is copied into its control. setText, setRating and
          // setChecked still work on views that onCreateView disabled.
          extraQuestion1ET.setText(response.body().getExtraQuestion1());
          extraQuestion2ET.setText(response.body().getExtraQuestion2());
          extraQuestion3ET.setText(response.body().getExtraQuestion3());
          extraQuestion4ET.setText(response.body().getExtraQuestion4());
          extraQuestion5ET.setText(response.body().getExtraQuestion5());
          quality_workspace.setRating(response.body().getQualityWorkspace());
          quality_food_beverages.setRating(response.body().getQualityFoodBeverages());
          lunch_beverages_next_visit.setText(response.body().getLunchBeveragesNextVisit());
          // Exactly one button of each group is checked, so the group shows an answer even when
          // the stored value is false.
          if (response.body().getHaveNecessarySupport()) {
            have_necessary_support_true.setChecked(true);
          } else {
            have_necessary_support_false.setChecked(true);
          }
          if (response.body().getMeetRequirements()) {
            meet_requirements_true.setChecked(true);
          } else {
            meet_requirements_false.setChecked(true);
          }
          comments_improve.setText(response.body().getCommentsImprove());
        } else if (response.code() == 401) {
          if (Pushy.isRegistered(Parse.getApplicationContext())) {
            Pushy.unregister(Parse.getApplicationContext());
          }
          FabHouseApp.currentUser.put("onLine", false);
          FabHouseApp.currentUser.saveInBackground();
          AppPreferencesHelper.disconncet();
          Intent i = new Intent(getActivity(), LoginActivity.class);
          startActivity(i);
          getActivity().finish();
        } else {
          DynamicToast.makeError(getContext(),
              getActivity().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
        }
      }

      // The error is logged before the detach check, so it is recorded even when no toast can be
      // shown.
      @Override public void onFailure(Call<SurveyEventResponce> call, Throwable t) {
        Timber.e(t);
        if (getActivity() == null) return;
        DynamicToast.makeError(getContext(),
            getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
      }
    });
  }

  /**
   * The button is disabled first so a second tap cannot post twice. It is re-enabled at once when
   * validation fails, otherwise only by postSurvey's callbacks.
   */
  @OnClick(R.id.sentBtn) public void submitClick() {
    sentBtn.setEnabled(false);
    if (FormValidation()) {
      if (focusView != null) focusView.requestFocus();
      sentBtn.setEnabled(true);
    } else {
      postSurvey();
    }
  }

  /**
   * Returns true when the form must not be sent, meaning at least one required answer is missing.
   * Every error mark is cleared first, so fields fixed since the last try lose their old marks.
   */
  private boolean FormValidation() {

    boolean cancel = false;
    meet_requirements_false.setError(null);
    lunch_beverages_next_visit.setError(null);
    comments_improve.setError(null);
    extraQuestion1ET.setError(null);
    extraQuestion2ET.setError(null);
    extraQuestion3ET.setError(null);
    extraQuestion4ET.setError(null);
    extraQuestion5ET.setError(null);
    q1.setError(null);
    q2.setError(null);
    q3.setError(null);
    q4.setError(null);
    q5.setError(null);

    // Each failing text check overwrites focusView, so the last failure in this order wins. For
    // example, with extraQuestion2ET and comments_improve both empty, focusView ends as
    // comments_improve. If experienceRB is also at 0, it ends as q5.
    if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions() != null) {
      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion5()
          != null) {
        if (TextUtils.isEmpty(extraQuestion5ET.getText().toString())) {
          extraQuestion5ET.setError(getActivity().getResources().getString(R.string.error_field_required));
          focusView = extraQuestion5ET;
          cancel = true;
        }
      }

      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion4()
          != null) {
        if (TextUtils.isEmpty(extraQuestion4ET.getText().toString())) {
          extraQuestion4ET.setError(getActivity().getResources().getString(R.string.error_field_required));
          focusView = extraQuestion4ET;
          cancel = true;
        }
      }

      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion3()
          != null) {
        if (TextUtils.isEmpty(extraQuestion3ET.getText().toString())) {
          extraQuestion3ET.setError(getActivity().getResources().getString(R.string.error_field_required));
          focusView = extraQuestion3ET;
          cancel = true;
        }
      }

      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion2()
          != null) {
        if (TextUtils.isEmpty(extraQuestion2ET.getText().toString())) {
          extraQuestion2ET.setError(getActivity().getResources().getString(R.string.error_field_required));
          focusView = extraQuestion2ET;
          cancel = true;
        }
      }
      if (EventDetailsActivity.eventDetailsResponce.getSurveyExtraQuestions().getExtraQuestion1()
          != null) {
        if (TextUtils.isEmpty(extraQuestion1ET.getText().toString())) {
          extraQuestion1ET.setError(getActivity().getResources().getString(R.string.error_field_required));
          focusView = extraQuestion1ET;
          cancel = true;
        }
      }
    }

    // These two text answers are required for every event, whether or not it has extra questions.
    if (TextUtils.isEmpty(comments_improve.getText().toString())) {
      comments_improve.setError(getActivity().getResources().getString(R.string.error_field_required));
      focusView = comments_improve;
      cancel = true;
    }
    if (TextUtils.isEmpty(lunch_beverages_next_visit.getText().toString())) {
      lunch_beverages_next_visit.setError(getActivity().getResources().getString(R.string.error_field_required));
      focusView = lunch_beverages_next_visit;
      cancel = true;
    }

    // A rating of 0 means no star was chosen. From here on only q5 sets focusView; the errors on
    // q1 to q4 are marked but do not move focus.
    if (experienceRB.getRating() == 0) {
      q5.setError(getActivity().getResources().getString(R.string.error_field_required));
      focusView = q5;
      cancel = true;
    }
    // getCheckedRadioButtonId returns -1 when no button is checked, which the <= 0 test catches.
    if (have_necessary_support.getCheckedRadioButtonId() <= 0) {
      q4.setError(getActivity().getResources().getString(R.string.error_field_required));
      cancel = true;
    }
    if (quality_food_beverages.getRating() == 0) {
      q3.setError(getActivity().getResources().getString(R.string.error_field_required));
      cancel = true;
    }
    if (quality_workspace.getRating() == 0) {
      q2.setError(getActivity().getResources().getString(R.string.error_field_required));
      cancel = true;
    }
    if (meet_requirements.getCheckedRadioButtonId() <= 0) {
      q1.setError(getActivity().getResources().getString(R.string.error_field_required));
      cancel = true;
    }

    return cancel;
  }

  /**
   * Builds the request from the current controls and posts it for EventDetailsActivity.eventId.
   * Ratings are cast to int, which drops any fraction, so a rating of 3.5 is sent as 3. The extra
   * answers are sent for all five boxes, whether shown or not.
   */
  public void postSurvey() {
    SurveyPostRequest survey = new SurveyPostRequest();
    survey.setCommentsImprove(comments_improve.getText().toString());
    survey.setHaveNecessarySupport(have_necessary_support_value);
    survey.setLunchBeveragesNextVisit(lunch_beverages_next_visit.getText().toString());
    survey.setQualityFoodBeverages((int) quality_food_beverages.getRating());
    survey.setQualityWorkspace((int) quality_workspace.getRating());
    survey.setMeetRequirements(meet_requirements_value);
    survey.setExtraQuestion1(extraQuestion1ET.getText().toString());
    survey.setExtraQuestion2(extraQuestion2ET.getText().toString());
    survey.setExtraQuestion3(extraQuestion3ET.getText().toString());
    survey.setExtraQuestion4(extraQuestion4ET.getText().toString());
    survey.setExtraQuestion5(extraQuestion5ET.getText().toString());
    survey.setExperience(comments_improve.getText().toString());
    survey.setExperience_stars((int) experienceRB.getRating());
    // The reply body is read as a raw ArrayList, but only the status code decides what happens
    // next.
    Call<ArrayList> call = ApiClient.APIClient.getInstance(getContext())
        .getService()
        .postSurveySubmission(EventDetailsActivity.eventId, survey);
    call.enqueue(new Callback<ArrayList>() {
      @Override public void onResponse(Call<ArrayList> call, Response<ArrayList> response) {
        if (getActivity() == null) return;
        // The button is re-enabled on any reply so the user can retry after an error. This comes
        // after the detach check, so a detached fragment leaves the button disabled.
        sentBtn.setEnabled(true);
        // On 201 the survey was stored. A success toast is shown, the host's hidFeedbackBtn is
        // called, and back navigation closes the survey.
        if (response.code() == 201) {
          DynamicToast.makeSuccess(getContext(), getString(R.string.thank_you_survey), 3000).show();
          ((EventDetailsActivity) getActivity()).hidFeedbackBtn();
          getActivity().onBackPressed();
        } else if (response.code() == 401) {
          if (Pushy.isRegistered(Parse.getApplicationContext())) {
            Pushy.unregister(Parse.getApplicationContext());
          }
          FabHouseApp.currentUser.put("onLine", false);
          FabHouseApp.currentUser.saveInBackground();
          AppPreferencesHelper.disconncet();
          Intent i = new Intent(getActivity(), LoginActivity.class);
          startActivity(i);
          getActivity().finish();
        } else {
          DynamicToast.makeError(getContext(),
              getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
        }
      }

      // The error is logged first, then the button is re-enabled and a toast shown, but only while
      // the fragment is still attached.
      @Override public void onFailure(Call<ArrayList> call, Throwable t) {
        Timber.e(t);
        if (getActivity() == null) return;
        sentBtn.setEnabled(true);
        DynamicToast.makeError(getContext(),
            getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
      }
    });
  }
}
