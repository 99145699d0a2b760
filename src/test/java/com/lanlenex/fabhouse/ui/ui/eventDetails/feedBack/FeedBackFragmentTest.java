package com.lanlenex.fabhouse.ui.ui.eventDetails.feedBack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J33: feedback on an event (seeded users 35-36 on event 34 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    /** Logs in and waits for home's event date. */
    private static Activity login(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getEmailLoginForm().setText(email);
        login.getPasswordLoginForm().setText("Fabhouse1!");
        login.getButtonLogin().performClick();
        Activity main = Host.next(login, 20000);
        Host.idleUntil(() -> {
            View date = main.findViewById(R.id.eventDateTV);
            return date != null && date.hasOnClickListeners();
        }, 20000);
        return main;
    }

    /** Taps the event date on home and waits for the event page's details. */
    private static EventDetailsActivity openEvent(Activity main, int eventId) {
        EventDetailsActivity.eventDetailsResponce = null;
        main.findViewById(R.id.eventDateTV).performClick();
        EventDetailsActivity page = (EventDetailsActivity) Host.next(main, 5000);
        // Opened from home, the page sits above the main screen in its task.
        shadowOf(page).setIsTaskRoot(false);
        Host.idleUntil(() -> EventDetailsActivity.eventDetailsResponce != null
                && EventDetailsActivity.eventDetailsResponce.getId() == eventId, 10000);
        return page;
    }

    private static String sent(int eventId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/v1/events/" + eventId + "/feedback").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + AppPreferencesHelper.getAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sentFeedbackIsShownBack() throws Exception {
        Activity main = login("oscar.guest@fabhouse.test");
        EventDetailsActivity page = openEvent(main, 34);
        page.reviewBtn.performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals("Oscar Guest", ((TextView) page.findViewById(R.id.userNameTv)).getText().toString());
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) page.findViewById(R.id.commentTV)).setText("Friendly hosts");
        page.findViewById(R.id.sendBtn).performClick();
        Host.idleUntil(() -> page.findViewById(R.id.sendBtn) == null, 10000);
        assertEquals(page.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.reviewBtn.getVisibility());
        assertEquals(true, sent(34).contains("\"message\":\"Friendly hosts\",\"rate\":4,"));

        // The page opened again keeps the button hidden; its handler opens the read-only form.
        EventDetailsActivity again = openEvent(main, 34);
        assertEquals(View.GONE, again.reviewBtn.getVisibility());
        again.reviewBtn.performClick();
        Host.idleUntil(() -> true, 0);
        EditText comment = again.findViewById(R.id.commentTV);
        Host.idleUntil(() -> again.findViewById(R.id.sendBtn).getVisibility() == View.GONE, 10000);
        assertEquals("Friendly hosts", comment.getText().toString());
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertFalse(comment.isEnabled());
    }

    /** Mistakes: no stars, then stars but no comment; each is named and nothing is sent. */
    @Test
    public void ratingAndCommentAreRequired() throws Exception {
        EventDetailsActivity page = openEvent(login("nora.guest@fabhouse.test"), 34);
        page.reviewBtn.performClick();
        Host.idleUntil(() -> true, 0);
        page.findViewById(R.id.sendBtn).performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(page.getString(R.string.please_rate_your_visit), ShadowToast.getTextOfLatestToast());
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(3);
        page.findViewById(R.id.sendBtn).performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(page.getString(R.string.please_rate_and_comment_your_visit), ShadowToast.getTextOfLatestToast());
        assertEquals(page.getString(R.string.please_comment_your_visit),
                ((EditText) page.findViewById(R.id.commentTV)).getError().toString());
        assertEquals("[]", sent(34));
    }
}
