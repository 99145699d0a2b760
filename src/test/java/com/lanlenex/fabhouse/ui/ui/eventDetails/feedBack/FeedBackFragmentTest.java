/*
 * Robolectric tests for the feedback form of event 34, with each test opening home for a different
 * user. The first test rates, comments and sends. It checks the thank-you toast, the hidden review
 * button and the stored feedback read back through Host.api, then reopens the page and checks that
 * the form comes back filled and read-only. The second test leaves the page right after sending,
 * and again after opening the form once the session has ended, and checks that nothing is left
 * shown. The third test checks both validation messages and that nothing is stored.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.feedBack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback on an event (seeded users 35-36 on event 34 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void sentFeedbackIsShownBack() throws Exception {
        Activity main = Host.home("oscar.guest@fabhouse.test");
        EventDetailsActivity page = Host.openEvent(main, 34);
        // reviewBtn is a field on the activity and is used directly; the zero-timeout wait then
        // lets the frame run, so the form is in place before its views are queried.
        page.reviewBtn.performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals("Oscar Guest", ((TextView) page.findViewById(R.id.userNameTv)).getText().toString());
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) page.findViewById(R.id.commentTV)).setText("Friendly hosts");
        page.findViewById(R.id.sendBtn).performClick();
        // The send button vanishing from the page is taken as the sign that the form closed after
        // a successful send.
        Host.idleUntil(() -> page.findViewById(R.id.sendBtn) == null, 10000);
        assertEquals(page.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast());
        Host.settle(); // the page's details, asked for again
        assertEquals(View.GONE, page.reviewBtn.getVisibility());
        // The substring check relies on message and rate appearing next to each other in the
        // backend's JSON, with rate 4 followed by a further field.
        assertEquals(true, Host.api("events/34/feedback").contains("\"message\":\"Friendly hosts\",\"rate\":4,"));

        // The page opened again keeps the button hidden; its handler opens the read-only form.
        EventDetailsActivity again = Host.openEvent(main, 34);
        assertEquals(View.GONE, again.reviewBtn.getVisibility());
        again.reviewBtn.performClick();
        Host.idleUntil(() -> true, 0);
        EditText comment = again.findViewById(R.id.commentTV);
        // The read-only form is filled from a request, so the test waits until the send button is
        // hidden before it compares the comment and the rating.
        Host.idleUntil(() -> again.findViewById(R.id.sendBtn).getVisibility() == View.GONE, 10000);
        assertEquals("Friendly hosts", comment.getText().toString());
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.ratingBar)).getRating(), 0f);
        // A disabled comment field shows that the stored feedback cannot be edited.
        assertFalse(comment.isEnabled());
    }

    /** Leaving before the answers come in (the sent feedback's, then the stored one's once the session has ended): they are dropped. */
    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        Activity main = Host.home("paul.guest@fabhouse.test");
        EventDetailsActivity page = Host.openEvent(main, 34);
        page.reviewBtn.performClick();
        Host.idleUntil(() -> true, 0);
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) page.findViewById(R.id.commentTV)).setText("Short");
        page.findViewById(R.id.sendBtn).performClick();
        // Leaves at once, before the send's answer arrives; settle then lets that answer come in
        // after the page is gone, and Host.api confirms that the feedback was still stored.
        page.onBackPressed();
        Host.settle();
        assertTrue(Host.api("events/34/feedback").contains("\"message\":\"Short\""));
        EventDetailsActivity again = Host.openEvent(main, 34);
        // With the session ended, the form is opened and left at once; after settling, no comment
        // field remains on the page.
        Host.endSession();
        again.reviewBtn.performClick();
        again.onBackPressed();
        Host.settle();
        assertEquals(null, again.findViewById(R.id.commentTV));
    }

    /** Mistakes: no stars, then stars but no comment; each is named and nothing is sent. */
    @Test
    public void ratingAndCommentAreRequired() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("nora.guest@fabhouse.test"), 34);
        page.reviewBtn.performClick();
        Host.idleUntil(() -> true, 0);
        // Sending with no stars must only show the prompt to rate.
        page.findViewById(R.id.sendBtn).performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(page.getString(R.string.please_rate_your_visit), ShadowToast.getTextOfLatestToast());
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(3);
        page.findViewById(R.id.sendBtn).performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(page.getString(R.string.please_rate_and_comment_your_visit), ShadowToast.getTextOfLatestToast());
        // With stars but no comment, the toast asks for both, and the comment field carries its
        // own error text.
        assertEquals(page.getString(R.string.please_comment_your_visit),
                ((EditText) page.findViewById(R.id.commentTV)).getError().toString());
        // An empty JSON array shows that neither attempt reached the backend.
        assertEquals("[]", Host.api("events/34/feedback"));
    }
}
