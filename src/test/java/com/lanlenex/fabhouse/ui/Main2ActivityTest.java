/*
 * Robolectric tests that log in as backend users of different kinds and check the main drawer each
 * one gets: the header name and photo, which menu items are visible, the bell, and which fragment
 * each item or footer link shows. Every test goes through login(), which returns only once
 * HomeFragment is shown. Drawer actions go through open(), which waits for the requested fragment
 * class. Host.prepare runs before each test and Host.finish after it, so no test relies on
 * another's session.
 */
package com.lanlenex.fabhouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.termOfUses.PrivacyFragment;
import com.lanlenex.fabhouse.ui.termOfUses.TermOfUseFragment;
import com.lanlenex.fabhouse.ui.ui.announcements.AnnouncementsFragment;
import com.lanlenex.fabhouse.ui.ui.chat.DiscutionsFragment;
import com.lanlenex.fabhouse.ui.ui.goTo.GoToFragment;
import com.lanlenex.fabhouse.ui.ui.home.HomeFragment;
import com.lanlenex.fabhouse.ui.ui.infos.InfosFragment;
import com.lanlenex.fabhouse.ui.ui.news.NewsFragment;
import com.lanlenex.fabhouse.ui.ui.pastEvent.PastEventFragment;
import com.lanlenex.fabhouse.ui.ui.photoWall.PhotoWallFragment;
import com.lanlenex.fabhouse.ui.ui.profile.ProfileFragment;
import com.lanlenex.fabhouse.ui.ui.support.SupportFragment;
import com.lanlenex.fabhouse.views.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main drawer after a login, by user kind. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Header, every drawer item, footer and bell; a drawer item still works after a footer page. */
    @Test
    public void drawerShowsTheUserAndOpensEverySection() {
        Main2Activity main = login("alice@fabhouse.test");
        assertEquals("Alice Martin", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        ImageView photo = main.findViewById(R.id.imgProfile);
        // The header photo starts on the placeholder resource, and this passes only once a
        // drawable made from a different resource has replaced it, within 20000 ms.
        Host.idleUntil(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.placeholder, 20000);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // A regular user's drawer hides the support inbox, which supportStaffGetTheSupportInbox
        // shows for staff.
        assertFalse(menu.findItem(R.id.nav_support).isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.notice).getVisibility());

        // items and sections are parallel arrays, so index i pairs a menu id with the fragment
        // class it must show; both need the same length and order, and nav_home comes last so the
        // drawer ends on home.
        int[] items = {R.id.nav_past_event, R.id.nav_news, R.id.nav_announcement, R.id.nav_photo_mur,
                R.id.nav_chats, R.id.nav_infos, R.id.nav_goto, R.id.nav_profile, R.id.nav_home};
        Class<?>[] sections = {PastEventFragment.class, NewsFragment.class, AnnouncementsFragment.class,
                PhotoWallFragment.class, DiscutionsFragment.class, InfosFragment.class, GoToFragment.class,
                ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            open(main, items[i], sections[i]);
            // After each open, the tapped item is the one the menu marks as checked.
            assertTrue(menu.findItem(items[i]).isChecked());
        }
        main.findViewById(R.id.nToTerme).performClick();
        assertTrue(Host.shown(main) instanceof TermOfUseFragment);
        open(main, R.id.nav_goto, GoToFragment.class);
        main.findViewById(R.id.nTo_p_p_c).performClick();
        assertTrue(Host.shown(main) instanceof PrivacyFragment);
        // The bell opens the announcements section and also checks its drawer item, as a tap in
        // the menu would.
        main.findViewById(R.id.notice).performClick();
        assertTrue(Host.shown(main) instanceof AnnouncementsFragment);
        assertTrue(menu.findItem(R.id.nav_announcement).isChecked());
        // The backend's version equals the app's (1.5.2): no update prompt.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof UpdateDialog);
        }
    }

    @Test
    public void guestHasNoChatsPastEventsNorBell() {
        Main2Activity main = login("bob.guest@fabhouse.test");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_chats).isVisible());
        assertFalse(menu.findItem(R.id.nav_past_event).isVisible());
        assertTrue(menu.findItem(R.id.nav_news).isVisible());
        // For a guest the home item keeps the standard menu_home title.
        assertEquals(main.getString(R.string.menu_home), menu.findItem(R.id.nav_home).getTitle().toString());
        // GONE rather than INVISIBLE, so the bell takes no space in a guest's layout.
        assertEquals(View.GONE, main.findViewById(R.id.notice).getVisibility());
    }

    @Test
    public void externalUserHasNoNews() {
        Main2Activity main = login("carla@partner.test");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_news).isVisible());
        assertTrue(menu.findItem(R.id.nav_chats).isVisible());
    }

    @Test
    public void supportStaffGetTheSupportInbox() {
        Main2Activity main = login("support507@example.com");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_support).isVisible());
        open(main, R.id.nav_support, SupportFragment.class);
    }

    /**
     * Fires the menu item through the NavigationView's menu with no flags, as a tap would, then
     * waits up to 10000 ms until Host.shown(main) is an instance of section, and calls Host.settle
     * before returning.
     */
    private static void open(Main2Activity main, int item, Class<?> section) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Host.idleUntil(() -> section.isInstance(Host.shown(main)), 10000);
        Host.settle();
    }

    /**
     * Logs in through Host.login and casts the result; the wait for HomeFragment, up to 10000 ms,
     * means every test starts from the home section.
     */
    private static Main2Activity login(String email) {
        Main2Activity main = (Main2Activity) Host.login(email);
        Host.idleUntil(() -> Host.shown(main) instanceof HomeFragment, 10000);
        return main;
    }
}
