package com.lanlenex.fabhouse.ui.ui.eventDetails.dietaryRestriction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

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

/** J32: dietary restrictions of an event (seeded users 35-36 on event 34 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
public class DietryRestrictionFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    /** Logs in, taps the event date on home and waits for the event page's details. */
    private static EventDetailsActivity openEvent(String email, int eventId) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getEmailLoginForm().setText(email);
        login.getPasswordLoginForm().setText("Fabhouse1!");
        login.getButtonLogin().performClick();
        Activity main = Host.next(login, 20000);
        Host.idleUntil(() -> {
            View date = main.findViewById(R.id.eventDateTV);
            return date != null && date.hasOnClickListeners();
        }, 20000);
        main.findViewById(R.id.eventDateTV).performClick();
        EventDetailsActivity page = (EventDetailsActivity) Host.next(main, 5000);
        // Opened from home, the page sits above the main screen in its task.
        shadowOf(page).setIsTaskRoot(false);
        Host.idleUntil(() -> EventDetailsActivity.eventDetailsResponce != null
                && EventDetailsActivity.eventDetailsResponce.getId() == eventId, 10000);
        return page;
    }

    /** Opens the form from the bottom row and waits for the boxes of the six seeded options. */
    private static LinearLayout openForm(EventDetailsActivity page) {
        page.accomodationBtn.performClick();
        LinearLayout boxes = page.findViewById(R.id.checkBoxContainers);
        Host.idleUntil(() -> boxes.getChildCount() == 6, 10000);
        return boxes;
    }

    private static String sent(int eventId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/v1/events/" + eventId + "/dietary").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + AppPreferencesHelper.getAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sentOptionsAreLockedOnTheNextVisit() throws Exception {
        EventDetailsActivity page = openEvent("nora.guest@fabhouse.test", 34);
        LinearLayout boxes = openForm(page);
        assertEquals("Vegan", ((CheckBox) boxes.getChildAt(1)).getText().toString());
        boxes.getChildAt(1).performClick();
        boxes.getChildAt(4).performClick();
        page.findViewById(R.id.btnSent).performClick();
        Host.idleUntil(() -> page.findViewById(R.id.checkBoxContainers) == null, 10000);
        assertEquals(page.getString(R.string.servey_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("{\"options\":[2,5]}", sent(34));

        LinearLayout again = openForm(page);
        Host.idleUntil(() -> !again.getChildAt(0).isEnabled(), 10000);
        for (int i = 0; i < 6; i++) {
            assertFalse(again.getChildAt(i).isEnabled());
            assertEquals(i == 1 || i == 4, ((CheckBox) again.getChildAt(i)).isChecked());
        }
        assertEquals(View.GONE, page.findViewById(R.id.btnSent).getVisibility());
    }

    /** Mistake: nothing ticked; a toast asks for one option and nothing is sent. */
    @Test
    public void sendingWithNothingTickedIsRefused() throws Exception {
        EventDetailsActivity page = openEvent("oscar.guest@fabhouse.test", 34);
        openForm(page);
        page.findViewById(R.id.btnSent).performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(page.getString(R.string.you_have_to_select_at_least_one_options), ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.btnSent).isShown());
        assertEquals("{\"options\":[]}", sent(34));
    }
}
