/*
 * Robolectric tests for an event's satisfaction survey and for which buttons a past event offers.
 * answer fills the common questions, sent reads the stored survey straight from the local backend
 * with the current access token, and past opens the event page the way a row of the past events
 * list does. The tests send a full survey and reopen it read-only, leave the page before answers
 * arrive, check that the event's own question is required, and compare a recent past event with an
 * old one.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.satisfactionSurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The satisfaction survey of an event (seeded users 35 and 37 on event 34 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
public class SatisfactionSurveyFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Answers every question of the form but the event's own one. */
    private static void answer(Activity page) {
        page.findViewById(R.id.meet_requirements_true).performClick();
        ((RatingBar) page.findViewById(R.id.quality_workspace)).setRating(4);
        ((RatingBar) page.findViewById(R.id.quality_food_beverages)).setRating(3);
        page.findViewById(R.id.have_necessary_support_false).performClick();
        ((RatingBar) page.findViewById(R.id.experienceRB)).setRating(5);
        ((EditText) page.findViewById(R.id.lunch_beverages_next_visit)).setText("More fruit");
        ((EditText) page.findViewById(R.id.comments_improve)).setText("Longer breaks");
    }

    private static String sent(int eventId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/v1/events/" + eventId + "/survey").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + AppPreferencesHelper.getAccessToken());
        // For a status of 400 or above, getInputStream throws, so the error stream is read
        // instead; this lets callers look for error bodies such as SURVEY_NOT_FOUND.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sentAnswersAreShownBack() throws Exception {
        Activity main = Host.home("paul.guest@fabhouse.test");
        EventDetailsActivity page = Host.openEvent(main, 34);
        page.surveyBtn.performClick();
        Host.idleUntil(() -> true, 0);
        // The extra question's label is the event's own text, ending in an asterisk.
        assertEquals("What did you enjoy most? *", ((TextView) page.findViewById(R.id.extraQuestion1)).getText().toString());
        answer(page);
        ((EditText) page.findViewById(R.id.extraQuestion1ET)).setText("The lab tour");
        page.findViewById(R.id.sentBtn).performClick();
        Host.idleUntil(() -> page.findViewById(R.id.sentBtn) == null, 10000);
        assertEquals(page.getString(R.string.thank_you_survey), ShadowToast.getTextOfLatestToast());
        Host.settle(); // the page's details, asked for again
        assertEquals(View.GONE, page.surveyBtn.getVisibility());
        String survey = sent(34);
        // Each expected key and value pair must appear in the stored JSON, and the pair itself is
        // the failure message, so a failure names the missing answer.
        for (String answer : new String[] {"\"meet_requirements\":true", "\"quality_workspace\":4", "\"quality_food_beverages\":3",
                "\"have_necessary_support\":false", "\"experience_stars\":5", "\"lunch_beverages_next_visit\":\"More fruit\"",
                "\"comments_improve\":\"Longer breaks\"", "\"extra_question_1\":\"The lab tour\""}) {
            assertTrue(answer, survey.contains(answer));
        }

        // The page opened again keeps the button hidden; its handler opens the read-only form.
        EventDetailsActivity again = Host.openEvent(main, 34);
        assertEquals(View.GONE, again.surveyBtn.getVisibility());
        again.surveyBtn.performClick();
        Host.idleUntil(() -> true, 0);
        EditText extra = again.findViewById(R.id.extraQuestion1ET);
        // The read-only form is filled by a later answer, so the wait ends once the extra field
        // has text.
        Host.idleUntil(() -> extra.getText().length() > 0, 10000);
        assertEquals("The lab tour", extra.getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.meet_requirements_true)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.have_necessary_support_false)).isChecked());
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.quality_workspace)).getRating(), 0f);
        assertEquals("Longer breaks", ((EditText) again.findViewById(R.id.comments_improve)).getText().toString());
        // Reopened, the form shows the stored answers with the extra field disabled and the send
        // button gone.
        assertFalse(extra.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.sentBtn).getVisibility());
    }

    /** Leaving before the answers come in (the sent survey's, then the stored one's once the session has ended): they are dropped. */
    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        Activity main = Host.home("oscar.guest@fabhouse.test");
        EventDetailsActivity page = Host.openEvent(main, 34);
        page.surveyBtn.performClick();
        Host.idleUntil(() -> true, 0);
        answer(page);
        ((EditText) page.findViewById(R.id.extraQuestion1ET)).setText("The demos");
        page.findViewById(R.id.sentBtn).performClick();
        // Leaves right after sending; settle lets the send's answer arrive after the page is gone,
        // and sent confirms that the backend still stored the survey.
        page.onBackPressed();
        Host.settle();
        assertTrue(sent(34).contains("The demos"));
        EventDetailsActivity again = Host.openEvent(main, 34);
        // The session is ended, then the survey is opened and left at once; after settling, no
        // send button remains on the page.
        Host.endSession();
        again.surveyBtn.performClick();
        again.onBackPressed();
        Host.settle();
        assertNull(again.findViewById(R.id.sentBtn));
    }

    /** Mistake: the event's own question is left empty; only that answer is marked and nothing is sent. */
    @Test
    public void eventQuestionIsRequired() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("nora.guest@fabhouse.test"), 34);
        page.surveyBtn.performClick();
        Host.idleUntil(() -> true, 0);
        answer(page);
        page.findViewById(R.id.sentBtn).performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(page.getString(R.string.error_field_required),
                ((EditText) page.findViewById(R.id.extraQuestion1ET)).getError().toString());
        // Only the extra field gets the required error; the loop checks that the other question
        // labels and the comments field carry none.
        for (int id : new int[] {R.id.q1, R.id.q2, R.id.q3, R.id.q4, R.id.q5, R.id.comments_improve}) {
            assertNull(((TextView) page.findViewById(id)).getError());
        }
        assertTrue(page.findViewById(R.id.sentBtn).isEnabled());
        // SURVEY_NOT_FOUND in the backend's answer shows that the rejected form was never stored.
        assertTrue(sent(34).contains("SURVEY_NOT_FOUND"));
    }

    /** Opened from the past events list (its rows' extras), only survey and review are offered, for 15 days. */
    @Test
    public void pastEventOffersSurveyAndReviewForFifteenDays() {
        Activity main = Host.home("alice@fabhouse.test");
        // The event opened as recent offers survey and review but hides accommodation and
        // carpooling; the old one hides survey and review as well.
        EventDetailsActivity recent = past(main, 5);
        assertEquals(View.VISIBLE, recent.surveyBtn.getVisibility());
        assertEquals(View.VISIBLE, recent.reviewBtn.getVisibility());
        assertEquals(View.GONE, recent.accomodationBtn.getVisibility());
        assertEquals(View.GONE, recent.carpolingBtn.getVisibility());
        EventDetailsActivity old = past(main, 6);
        assertEquals(View.GONE, old.surveyBtn.getVisibility());
        assertEquals(View.GONE, old.reviewBtn.getVisibility());
    }

    private static EventDetailsActivity past(Activity main, int eventId) {
        // The static response is cleared first, so the wait below cannot end on an earlier page's
        // response; it ends only when the response for this event id has arrived.
        EventDetailsActivity.eventDetailsResponce = null;
        // The extras are set the way a past events row sets them: the event id and the navigation
        // source, with the key names spelled exactly as written.
        EventDetailsActivity page = (EventDetailsActivity) Host.start(new Intent(main, EventDetailsActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("NVIGATION_FROM", "PAST_EVENT"));
        Host.idleUntil(() -> EventDetailsActivity.eventDetailsResponce != null
                && EventDetailsActivity.eventDetailsResponce.getId() == eventId, 10000);
        return page;
    }
}
