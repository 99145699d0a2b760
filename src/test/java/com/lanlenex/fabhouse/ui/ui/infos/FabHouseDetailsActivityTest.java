/*
 * Robolectric tests of a house's details page, reached by infos() (log in, open the infos section
 * from the drawer) and details() (tap a house tile and wait for the page's name field to fill).
 * They check that a house with data shows every section and that its links start the right
 * activities. They also cover a house with no data, a guest who sees no wifi section, and a
 * session ended before the page loads. Started intents are read from the shadow's queue one at a
 * time, so each assertion sees the intent from the tap just before it.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.visiteVirtual.VisitVirtualActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

/** A house's details page, opened from its infos tile. */
@RunWith(RobolectricTestRunner.class)
public class FabHouseDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Logs the user in and opens the infos section. */
    private static Activity infos(String email) {
        Activity main = Host.login(email);
        // Clears intents started during login, so Host.next below picks up the details page.
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_infos, 0);
        // The house tile appears only once the infos section is shown, so its presence marks the
        // section as ready.
        Host.idleUntil(() -> main.findViewById(R.id.goTo616Info) != null, 5000);
        return main;
    }

    /** Taps the tile and waits for the house's answer. */
    private static Activity details(String email, int tile) {
        Activity main = infos(email);
        tap(main.findViewById(tile));
        Activity page = Host.next(main, 2000);
        // The name is filled only when the backend's answer for the house has arrived, so a
        // non-empty name means the page is loaded.
        Host.idleUntil(() -> ((TextView) page.findViewById(R.id.fabNameTv)).length() > 0, 10000);
        return page;
    }

    /**
     * Measures and lays out the list at 1000×1000 so view holders exist.
     * findViewHolderForAdapterPosition returns null before any layout.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    @Test
    public void pageShowsEverySectionAndItsLinksLeadOn() {
        Activity page = details("alice@fabhouse.test", R.id.goTo616Info);
        // The house with data hides the empty view and shows one wifi entry, one safety page and
        // one team member.
        assertEquals(View.GONE, page.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wifiView).getVisibility());
        assertEquals(1, list(page, R.id.wifiRV).getAdapter().getItemCount());
        assertEquals(1, ((ViewPager) page.findViewById(R.id.safetyFirstVP)).getAdapter().getCount());
        assertEquals(1, list(page, R.id.teamRv).getAdapter().getItemCount());

        tap(page.findViewById(R.id.vrLink));
        // getNextStartedActivity removes the intent it returns, so the next call sees only later
        // starts.
        Intent vr = shadowOf(page).getNextStartedActivity();
        assertEquals(VisitVirtualActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/docs/virtual-visit-616.html", vr.getStringExtra("VR_URL"));

        tap(list(page, R.id.floorPlansRV).findViewHolderForAdapterPosition(0).itemView);
        Intent plan = shadowOf(page).getNextStartedActivity();
        // The first floor-plan row passes its image URL under "URL", and the plan viewer started
        // from that intent closes with its back button.
        assertEquals("http://127.0.0.1:8080/storage/plans/616-0.png", plan.getStringExtra("URL"));
        Activity viewer = Host.start(plan);
        tap(viewer.findViewById(R.id.btnBack));
        assertTrue(viewer.isFinishing());

        tap(page.findViewById(R.id.getThereLink));
        // The directions link starts an intent whose data is a geo: URI holding the house's
        // coordinates.
        assertEquals("geo:40.000000,-80.00000", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void houseWithoutInfoShowsTheEmptyState() {
        // This tile's house has no details, so only the empty view shows and the virtual-visit
        // link is hidden.
        Activity page = details("alice@fabhouse.test", R.id.goto822Info);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.vrLink).getVisibility());
    }

    @Test
    public void guestSeesNoWifiButTheSafetyPages() {
        // For a guest the wifi section is hidden while the safety section stays visible.
        Activity page = details("bob.guest@fabhouse.test", R.id.goTo616Info);
        assertEquals(View.GONE, page.findViewById(R.id.wifiView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.saftyFirstView).getVisibility());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        Activity main = infos("zoe.quiet@fabhouse.test");
        // The session ends after the infos section loads but before the tile is tapped, so the
        // details request is made without a valid session.
        Host.endSession();

        tap(main.findViewById(R.id.goTo616Info));
        Activity page = Host.next(main, 2000);
        // The details page then starts the login screen, finishes itself and clears the stored
        // user.
        Activity next = Host.next(page, 10000);
        assertEquals(LoginActivity.class, next.getClass());
        assertTrue(page.isFinishing());
        assertNull(AppPreferencesHelper.getCurrentUserInfo());
    }

    /** Clicks like a finger and lets the main looper run, as the click debouncing of the bound views needs. */
    private static void tap(View v) {
        v.performClick();
        Host.idleUntil(() -> true, 0);
    }
}
