/*
 * Robolectric tests for the event schedule screen opened from the event page's schedule button.
 * The first test waits for the schedule list and checks the three day tabs. It reads day one's two
 * rows through their view holders, selects the third tab and reads that day's first row, then taps
 * back and waits for the schedule button to be visible again. The second test rebuilds the page
 * through Host.remadeSection and checks that day one's list still holds two entries.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventSchedule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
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

/** The event's schedule, one tab per day, opened from the event page. */
@RunWith(RobolectricTestRunner.class)
public class EventScheduleFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /**
     * Reads one row's TextView through the RecyclerView's holder for an adapter position; that
     * holder is null until the row has been laid out, which is why callers first wait for the
     * first row's holder.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleShowsOneTabPerDayWithThatDaysEntries() {
        EventDetailsActivity page = Host.openEvent(Host.home("alice@fabhouse.test"), 1, 1, "Product Design Sprint");
        page.findViewById(R.id.btnEventSchedule).performClick();
        Host.idleUntil(() -> page.findViewById(R.id.EventScheduleRV) != null, 3000);
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        RecyclerView day1 = page.findViewById(R.id.EventScheduleRV);
        Host.idleUntil(() -> day1.findViewHolderForAdapterPosition(0) != null, 3000);
        // The item count comes from the adapter, so it covers all of day one's entries, laid out
        // or not.
        assertEquals(2, day1.getAdapter().getItemCount());
        assertEquals("09:00 - 10:00", row(day1, 0, R.id.scheduleTimeTv));
        assertEquals("Welcome coffee and introductions", row(day1, 0, R.id.scheduleDescriptionTv));
        assertEquals("Customer needs", row(day1, 1, R.id.scheduleDescriptionTv));

        tabs.getTabAt(2).select();
        ViewPager pager = page.findViewById(R.id.viewpagePastEvent);
        // Selecting the tab scrolls the pager; waiting until getCurrentItem reaches 2 makes sure
        // the third page is current before its fragment view is read.
        Host.idleUntil(() -> pager.getCurrentItem() == 2, 3000);
        // The third day's list is looked up inside that fragment's own view, because several day
        // pages can hold a list with the same id.
        RecyclerView day3 = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.EventScheduleRV);
        Host.idleUntil(() -> day3.findViewHolderForAdapterPosition(0) != null, 3000);
        assertEquals("Demos and wrap-up", row(day3, 0, R.id.scheduleDescriptionTv));

        // Back returns to the event page.
        page.findViewById(R.id.btnBack).performClick();
        // The wait needs the button to be both found and visible, so a button that is still in the
        // hierarchy but hidden does not end it.
        Host.idleUntil(() -> page.findViewById(R.id.btnEventSchedule) != null
                && page.findViewById(R.id.btnEventSchedule).getVisibility() == View.VISIBLE, 10000);
    }

    /** The event page made again by the system (e.g. on rotation) shows the schedule again. */
    @Test
    public void scheduleIsShownAgainWhenThePageIsMadeAgain() {
        ViewPager pager = Host.remadeSection(Host.home("alice@fabhouse.test"), R.id.btnEventSchedule);
        View day1 = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // A rebuilt page must show the same two entries for day one as the first test found.
        assertEquals(2, ((RecyclerView) day1.findViewById(R.id.EventScheduleRV)).getAdapter().getItemCount());
    }
}
