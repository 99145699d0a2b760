/*
 * Robolectric tests for the event menu screen, which is reached from the event page's menu button.
 * Each test opens an event, taps the button, waits for the menu views and reads the tab layout and
 * the fragment views held by the pager. The first test checks that there are three day tabs, reads
 * day one's three courses, then selects the second tab and reads its main course. The second test
 * gets the pager from a page rebuilt by Host.remadeSection and checks that day one's starter is
 * still shown.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventMenu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event's menu, one tab per day, opened from the event page. */
@RunWith(RobolectricTestRunner.class)
public class EventMenuFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /**
     * Casts the found view to TextView and returns its text as a String, so assertions compare
     * plain strings; if the id is not in the page, findViewById returns null and the cast call
     * throws a NullPointerException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsOneTabPerDayWithItsCourses() {
        EventDetailsActivity page = Host.openEvent(Host.home("alice@fabhouse.test"), 1, 1, "Product Design Sprint");
        page.findViewById(R.id.btnEventMenu).performClick();
        // The starter field exists only once the menu fragment's view has been inflated, so the
        // test waits for it before reading the tabs or the pager.
        Host.idleUntil(() -> page.findViewById(R.id.starterValueTV) != null, 3000);
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = page.findViewById(R.id.viewpagePastEvent);
        FragmentPagerAdapter days = (FragmentPagerAdapter) pager.getAdapter();
        View day1 = days.getItem(0).getView();
        assertEquals("Leek soup", text(day1, R.id.starterValueTV));
        assertEquals("Roast chicken", text(day1, R.id.mainCourceValueTv));
        assertEquals("Apple tart", text(day1, R.id.dessertValueTv));

        tabs.getTabAt(1).select();
        // Day two's view is looked for only after its tab is selected, and the wait ends once that
        // fragment has a view to read from.
        Host.idleUntil(() -> days.getItem(1).getView() != null, 3000);
        assertEquals("Salmon and rice", text(days.getItem(1).getView(), R.id.mainCourceValueTv));
    }

    /** The event page made again by the system (e.g. on rotation) shows the menu again. */
    @Test
    public void menuIsShownAgainWhenThePageIsMadeAgain() {
        ViewPager pager = Host.remadeSection(Host.home("alice@fabhouse.test"), R.id.btnEventMenu);
        assertEquals("Leek soup", text(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(), R.id.starterValueTV));
    }
}
