/*
 * Robolectric tests of the past-events section, which shows one tab per year and the year's events
 * in the tab's page. pastEvents() logs in, clears intents started during login, opens the section
 * from the drawer and waits for the tab strip. The tests check the tab titles against years
 * computed from the known event offsets, opening an event from a row, the empty state for a user
 * with no past events, and that tabs and page content survive the activity being recreated.
 */
package com.lanlenex.fabhouse.ui.ui.pastEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Past events, one tab per year, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PastEventFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    private static Activity pastEvents(String email) {
        Activity main = Host.login(email);
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_past_event, 0);
        Host.idleUntil(() -> main.findViewById(R.id.tabs) != null, 5000);
        return main;
    }

    @Test
    public void eachYearGetsATabAndARowOpensTheEvent() {
        // alice's past events started 650, 400, 300, 120 and 6 days ago; the screen covers three years.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Keeps each offset's UTC year once, skips years before year − 2, and keeps first-seen
        // order, which is oldest first because the offsets fall. On day 200 of year Y, 650 days
        // back falls in Y−2, 400 and 300 in Y−1, and 120 and 6 in Y, giving tabs Y−2, Y−1, Y.
        List<String> years = new ArrayList<>();
        for (int days : new int[]{650, 400, 300, 120, 6}) {
            String y = String.valueOf(LocalDate.now(ZoneOffset.UTC).minusDays(days).getYear());
            if (Integer.parseInt(y) >= year - 2 && !years.contains(y)) years.add(y);
        }
        Activity main = pastEvents("alice@fabhouse.test");
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Waits for the expected tab count, then idles another second so the tab titles are set
        // before they are read.
        Host.idleUntil(() -> tabs.getTabCount() == years.size(), 15000);
        Host.idleUntil(() -> true, 1000);
        for (int i = 0; i < years.size(); i++) {
            assertEquals(years.get(i), tabs.getTabAt(i).getText().toString());
        }
        assertEquals(View.GONE, main.findViewById(R.id.no_data_view).getVisibility());

        ViewPager pager = main.findViewById(R.id.viewpagePastEvent);
        // The last tab is the newest year. Selecting it without smooth scrolling shows its page at
        // once.
        pager.setCurrentItem(years.size() - 1, false);
        Host.idleUntil(() -> true, 200);
        View page = ((PastEventItemFragment) ((FragmentPagerAdapter) pager.getAdapter())
                .getItem(years.size() - 1)).getView();
        RecyclerView rows = page.findViewById(R.id.pastEventRV);
        // Lays the list out at 1000×2000 so row 0 has a view holder to read and tap.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lean Training", ((TextView) first.findViewById(R.id.evantNameTV)).getText().toString());
        tap(first);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The tapped row passes event id 5, and the details screen started from that intent
        // reports the past-events list as its origin.
        assertEquals(5, open.getIntExtra("EVENT_ID", 0));
        EventDetailsActivity details = (EventDetailsActivity) Host.start(open);
        Host.idleUntil(() -> "Lean Training".equals(((TextView) details.findViewById(R.id.eventNameTv)).getText().toString()), 10000);
        assertEquals("PAST_EVENT", details.getNvigationFrom());
    }

    @Test
    public void userWithoutPastEventsSeesTheEmptyView() {
        Activity main = pastEvents("xavier.notif@fabhouse.test");
        // Once the empty view shows, a further 1.5 s of idling lets the app bar hide and the tabs
        // empty before they are checked.
        Host.idleUntil(() -> main.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE, 10000);
        Host.idleUntil(() -> true, 1500);
        assertEquals(View.GONE, main.findViewById(R.id.appBarLayout).getVisibility());
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }

    /** The screen made anew (as when turned): the tabs come back and the shown page holds its year's events. */
    @Test
    public void theTabsComeBackWhenTheScreenIsMadeAnew() {
        Activity main = pastEvents("alice@fabhouse.test");
        Host.settle();
        // The tab count is recorded after the screen settles, so it can be compared after
        // recreation.
        int tabs = ((TabLayout) main.findViewById(R.id.tabs)).getTabCount();
        main.recreate();
        // The old instance must be destroyed before the controller is asked for the one that
        // replaced it.
        Host.idleUntil(main::isDestroyed, 5000);
        Activity again = Host.controller(main).get();
        Host.settle();
        assertEquals(tabs, ((TabLayout) again.findViewById(R.id.tabs)).getTabCount());
        ViewPager pager = again.findViewById(R.id.viewpagePastEvent);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // The page the pager shows after recreation must hold at least one event.
        assertTrue(((RecyclerView) page.findViewById(R.id.pastEventRV)).getAdapter().getItemCount() > 0);
    }

    /** The main screen goes away while the first year is asked for; the answer (a stale session's) is dropped. */
    @Test
    public void anAnswerAfterTheScreenIsGoneIsDropped() {
        Host.leaveWhileAsking("alice@fabhouse.test", R.id.nav_past_event, PastEventFragment.class);
    }

    /**
     * Clicks, then idles once with a condition that already holds, so the started activity is
     * queued before the next line reads it.
     */
    private static void tap(View v) {
        v.performClick();
        Host.idleUntil(() -> true, 0);
    }
}
