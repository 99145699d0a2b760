package com.lanlenex.fabhouse.ui.ui.eventDetails.eventMenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: the event's menu, one tab per day, opened from the event page. */
@RunWith(RobolectricTestRunner.class)
public class EventMenuFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    /** Logs alice in, swipes home's slider to the event at `index`, taps its date and waits for its page. */
    private static EventDetailsActivity openEvent(int index, String title) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getEmailLoginForm().setText("alice@fabhouse.test");
        login.getPasswordLoginForm().setText("Fabhouse1!");
        login.getButtonLogin().performClick();
        Activity main = Host.next(login, 120000);
        Host.idleUntil(() -> main.findViewById(R.id.eventDateTV) != null
                && main.findViewById(R.id.eventDateTV).hasOnClickListeners(), 20000);
        ((ViewPager) main.findViewById(R.id.safetyFirstVP)).setCurrentItem(index, false);
        main.findViewById(R.id.eventDateTV).performClick();
        EventDetailsActivity page = (EventDetailsActivity) Host.next(main, 5000);
        shadowOf(page).setIsTaskRoot(false); // it sits above home in its task
        Host.idleUntil(() -> title.equals(((TextView) page.findViewById(R.id.eventNameTv)).getText().toString()), 10000);
        return page;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsOneTabPerDayWithItsCourses() {
        EventDetailsActivity page = openEvent(1, "Product Design Sprint");
        page.findViewById(R.id.btnEventMenu).performClick();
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
        Host.idleUntil(() -> days.getItem(1).getView() != null, 3000);
        assertEquals("Salmon and rice", text(days.getItem(1).getView(), R.id.mainCourceValueTv));
    }
}
