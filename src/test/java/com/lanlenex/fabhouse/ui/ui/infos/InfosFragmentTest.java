/*
 * A Robolectric test of the infos section of the drawer. Each house tile must start the details
 * page with its house number, the two social links must start view intents, and the company tile
 * opens a page whose link and back button are checked.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The infos section of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class InfosFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void tilesOpenTheHousesAndTheCompanyAndLinksOpenTheWeb() {
        Activity main = Host.login("alice@fabhouse.test");
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_infos, 0);
        Host.idleUntil(() -> main.findViewById(R.id.goTo616Info) != null, 5000);

        // tiles and houses are parallel arrays, so tiles[i] must lead to houses[i].
        int[] tiles = {R.id.goTO507Info, R.id.goTo616Info, R.id.goto822Info};
        int[] houses = {507, 616, 822};
        for (int i = 0; i < tiles.length; i++) {
            tap(main.findViewById(tiles[i]));
            // Each pass pops the intent its own tap started. The default of 0 makes a missing
            // FAB_ID fail the check.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(FabHouseDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(houses[i], next.getIntExtra("FAB_ID", 0));
        }

        tap(main.findViewById(R.id.btnLinkidIn));
        // Only the action is checked for this link, while the next link's full URI is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        tap(main.findViewById(R.id.btnYoutube));
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
                shadowOf(main).getNextStartedActivity().getDataString());

        tap(main.findViewById(R.id.goToLanlenexInfo));
        // Host.next returns the activity the company tile started, which is then driven directly.
        Activity company = Host.next(main, 2000);
        assertEquals(LanlenexActivity.class, company.getClass());
        tap(company.findViewById(R.id.lanlenexLink));
        assertEquals("https://www.company.example/", shadowOf(company).getNextStartedActivity().getDataString());
        tap(company.findViewById(R.id.btnBack));
        assertEquals(true, company.isFinishing());
    }

    /** Clicks like a finger and lets the main looper run, as the click debouncing of the bound views needs. */
    private static void tap(View v) {
        v.performClick();
        Host.idleUntil(() -> true, 0);
    }
}
