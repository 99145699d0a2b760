/*
 * Robolectric tests for the home screen's event slider and its shortcuts; each test logs in
 * through login, which waits for HomeFragment. The first test walks a three-event slider, checking
 * the footer text, the QR dialog, the arrows, the calendar, details and chat intents, and the
 * fragments opened by the info, go there and news buttons. The other tests cover a guest with one
 * event, a user with no events, and a token the backend rejects, which leads back to login.
 * started clears earlier intents, runs an action and waits for the next one; click taps and lets
 * the frame run.
 */
package com.lanlenex.fabhouse.ui.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.goTo.GoToFragment;
import com.lanlenex.fabhouse.ui.ui.infos.InfosFragment;
import com.lanlenex.fabhouse.ui.ui.news.NewsFragment;
import com.lanlenex.fabhouse.views.QrCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home slider of the user's events and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void sliderFooterFollowsThePageAndItsButtonsOpenTheirTargets() {
        Main2Activity main = login("alice@fabhouse.test");
        View home = Host.shown(main).getView();
        ViewPager slider = home.findViewById(R.id.safetyFirstVP);
        // The adapter count reaches 3 only after the events have loaded, so this wait has the
        // longest bound.
        Host.idleUntil(() -> slider.getAdapter().getCount() == 3, 20000);
        // Alice's events from the soonest: 616 (running, with code), 507 (with code), 822 (no code).
        assertEquals("FabHouse 616", text(home, R.id.fabHouseNameTv));
        // The attendee line is the count followed by the localised word, here "3 " plus the
        // attendees string.
        assertEquals("3 " + main.getString(R.string.attendees), text(home, R.id.nbAttendeesTv));
        click(home, R.id.btnGotoQrCode);
        QrCodeDialog qr = (QrCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals("FH616-QR-0004", ((TextView) qr.findViewById(R.id.accessCodeTv)).getText().toString());
        qr.dismiss();

        click(home, R.id.sliderBtnRigth);
        // Each poll calls computeScroll to step the pager's scroll, then checks whether the footer
        // now names the next house.
        Host.idleUntil(() -> { slider.computeScroll(); return "FabHouse 507".equals(text(home, R.id.fabHouseNameTv)); }, 5000);
        click(home, R.id.sliderBtnRigth);
        Host.idleUntil(() -> { slider.computeScroll(); return "FabHouse 822".equals(text(home, R.id.fabHouseNameTv)); }, 5000);
        // For an event with no access code, the QR button is gone.
        assertEquals(View.GONE, home.findViewById(R.id.btnGotoQrCode).getVisibility());

        Intent calendar = started(main, () -> click(home, R.id.btnAddToCal));
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Customer Visit Suzhou", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("FabHouse 822", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The begin time must lie in the future for this upcoming event.
        assertTrue(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > System.currentTimeMillis());
        Intent details = started(main, () -> home.findViewById(R.id.eventDateTV).performClick());
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details and chat intents both carry the shown event's id under EVENT_ID, and chat
        // also names its target under NVGT_TO.
        assertEquals(3, details.getIntExtra("EVENT_ID", 0));
        Intent chat = started(main, () -> home.findViewById(R.id.btnChatBig).performClick());
        assertEquals("CHAT", chat.getStringExtra("NVGT_TO"));
        assertEquals(3, chat.getIntExtra("EVENT_ID", 0));

        click(home, R.id.btnGoToInfo);
        assertTrue(Host.shown(main) instanceof InfosFragment);
        // Back returns to home before the next shortcut, so each check sees only the fragment that
        // this button opened.
        main.onBackPressed();
        click(home, R.id.btnGoToGoThere);
        assertTrue(Host.shown(main) instanceof GoToFragment);
        main.onBackPressed();
        click(home, R.id.btnGoToNews);
        assertTrue(Host.shown(main) instanceof NewsFragment);
        // The news shortcut must also mark its item as checked in the drawer menu held in
        // Main2Activity's static menu field.
        assertTrue(Main2Activity.menu.findItem(R.id.nav_news).isChecked());
    }

    /** A guest (not external) gets the house mail buttons and no chat shortcut; one event, no arrows. */
    @Test
    public void guestGetsMailButtonsAndNoChat() {
        Main2Activity main = login("bob.guest@fabhouse.test");
        View home = Host.shown(main).getView();
        ViewPager slider = home.findViewById(R.id.safetyFirstVP);
        // A single event gives a count of 1, and the footer's house name confirms that the page
        // has been filled.
        Host.idleUntil(() -> slider.getAdapter().getCount() == 1 && "FabHouse 507".equals(text(home, R.id.fabHouseNameTv)), 20000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.guestInternView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnChatBig).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.sliderBtnRigth).getVisibility());
        Intent mail = started(main, () -> click(home, R.id.email616Btn));
        // The mail button starts an ACTION_SENDTO intent with a mailto URI for the house.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:616fabhouse@lanlenex.com", mail.getDataString());
    }

    /** No event: the empty view, no chat shortcut, and "add to calendar" does nothing. */
    @Test
    public void userWithoutEventsSeesTheEmptyView() {
        Main2Activity main = login("quinn.noevents@fabhouse.test");
        View home = Host.shown(main).getView();
        Host.idleUntil(() -> home.findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, home.findViewById(R.id.btnChatBig).getVisibility());
        // Clears earlier intents, so the null check below covers only the calendar tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        click(home, R.id.btnAddToCal);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** A token the backend no longer knows sends the user back to the login screen. */
    @Test
    public void staleTokenLogsOut() {
        Main2Activity main = login("emma@fabhouse.test");
        // Only the stored token is replaced; the user info stays until the rejected requests clear
        // it, which the last assertion checks.
        AppPreferencesHelper.setAccessToken("stale");
        // The drawer's "my events" item reloads the home screen: the user and events answer 401.
        Intent next = started(main, () -> ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_home, 0));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The user is sent to the login screen, the home activity finishes and the stored user
        // info is gone.
        assertTrue(main.isFinishing());
        assertEquals(null, AppPreferencesHelper.getCurrentUserInfo());
    }

    /** Runs the action and returns the first activity the app asks to start after it. */
    private static Intent started(Main2Activity main, Runnable action) {
        // The loop has an empty body because getNextStartedActivity removes one intent per call;
        // looping until null empties the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        action.run();
        // A one-element array lets the lambda keep the intent it pulls, since a lambda can only
        // capture effectively final locals; each poll both stores and tests it.
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /** Clicks like a user: ButterKnife takes one click per frame, so the frame is let run. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        Host.idleUntil(() -> true, 0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Main2Activity login(String email) {
        Main2Activity main = (Main2Activity) Host.login(email);
        // Host.login returns the activity before its content may be ready, so the wait makes sure
        // HomeFragment is shown before callers read its view.
        Host.idleUntil(() -> Host.shown(main) instanceof HomeFragment, 10000);
        return main;
    }
}
