/*
 * Robolectric test of the drawer's "go there" screen. After logging in, it selects the drawer
 * item, waits for GoToFragment and clears out the activities already started. It then taps each of
 * the three house cards and checks that each one starts an ACTION_VIEW intent carrying the
 * matching geo URI.
 */
package com.lanlenex.fabhouse.ui.ui.goTo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Go there" from the drawer; each house card opens a maps app on the house. */
@RunWith(RobolectricTestRunner.class)
public class GoToFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void eachHouseCardOpensItsPlaceInAMapsApp() {
        Main2Activity main = (Main2Activity) Host.login("frank@fabhouse.test");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_goto, 0);
        Host.idleUntil(() -> Host.shown(main) instanceof GoToFragment, 10000);
        View page = Host.shown(main).getView();
        // getNextStartedActivity removes one intent per call, so looping until null empties the
        // queue; each call below then returns only the intent that a card's tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        int[] cards = {R.id.fab507, R.id.fab616, R.id.fab822};
        String[] places = {"geo:48.021128,2.71941", "geo:42.972127,-85.63867", "geo:31.370872,120.803973"};
        // cards and places are parallel arrays: index i pairs a card id with the geo URI expected
        // for it.
        for (int i = 0; i < cards.length; i++) {
            page.findViewById(cards[i]).performClick();
            Intent map = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, map.getAction());
            assertEquals(places[i], map.getDataString());
        }
    }
}
