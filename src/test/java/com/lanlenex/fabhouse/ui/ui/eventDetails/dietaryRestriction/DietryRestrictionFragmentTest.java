package com.lanlenex.fabhouse.ui.ui.eventDetails.dietaryRestriction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling.CarpoolingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Dietary restrictions of an event (seeded users 35-36 on event 34 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
public class DietryRestrictionFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Opens the form from the bottom row and waits for the boxes of the six seeded options. */
    private static LinearLayout openForm(EventDetailsActivity page) {
        page.accomodationBtn.performClick();
        LinearLayout boxes = page.findViewById(R.id.checkBoxContainers);
        Host.idleUntil(() -> boxes.getChildCount() == 6, 10000);
        return boxes;
    }

    @Test
    public void sentOptionsAreLockedOnTheNextVisit() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("nora.guest@fabhouse.test"), 34);
        LinearLayout boxes = openForm(page);
        assertEquals("Vegan", ((CheckBox) boxes.getChildAt(1)).getText().toString());
        boxes.getChildAt(1).performClick();
        boxes.getChildAt(4).performClick();
        page.findViewById(R.id.btnSent).performClick();
        Host.idleUntil(() -> page.findViewById(R.id.checkBoxContainers) == null, 10000);
        assertEquals(page.getString(R.string.servey_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("{\"options\":[2,5]}", Host.api("events/34/dietary"));

        LinearLayout again = openForm(page);
        Host.idleUntil(() -> !again.getChildAt(0).isEnabled(), 10000);
        for (int i = 0; i < 6; i++) {
            assertFalse(again.getChildAt(i).isEnabled());
            assertEquals(i == 1 || i == 4, ((CheckBox) again.getChildAt(i)).isChecked());
        }
        assertEquals(View.GONE, page.findViewById(R.id.btnSent).getVisibility());
    }

    /**
     * Answers that come in once the form is left (its options, the sent choice's) are dropped; the
     * stored choice met when the form's view is gone (another section opened over it) is skipped.
     */
    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("paul.guest@fabhouse.test"), 34);
        page.accomodationBtn.performClick();
        page.onBackPressed();
        Host.settle();
        ((CheckBox) openForm(page).getChildAt(0)).setChecked(true);
        page.findViewById(R.id.btnSent).performClick();
        page.onBackPressed();
        Host.settle();
        assertEquals("{\"options\":[1]}", Host.api("events/34/dietary"));
        page.accomodationBtn.performClick();
        page.setFragment(new CarpoolingFragment()); // what the carpooling button does, before the form's answers
        Host.settle();
        assertTrue(page.findViewById(R.id.rvCarpooling).isShown());
    }

    /** Mistake: nothing ticked; a toast asks for one option and nothing is sent. */
    @Test
    public void sendingWithNothingTickedIsRefused() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("oscar.guest@fabhouse.test"), 34);
        openForm(page);
        page.findViewById(R.id.btnSent).performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(page.getString(R.string.you_have_to_select_at_least_one_options), ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.btnSent).isShown());
        assertEquals("{\"options\":[]}", Host.api("events/34/dietary"));
    }
}
