/*
 * Covers the event page reached from home. The tests check what the page shows for an event, the
 * description's see-more toggle, the QR and wifi dialogs, the buttons hidden for a past event, and
 * how the page handles an event the server no longer has and an expired session. Pages are opened
 * through Host.openEvent, or by starting EventDetailsActivity directly with EVENT_ID and
 * NVIGATION_FROM extras. Views are then read by id through the tap and text helpers.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventDetailsMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.visiteVirtual.VisitVirtualActivity;
import com.lanlenex.fabhouse.views.QrCodeDialog;
import com.lanlenex.fabhouse.views.WifiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The event page (EventDetailsActivity + EventDetailsMain), reached from home's event date. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsMainTest {

    /**
     * Each test starts from Host.prepare, so the seeded events and users match the values asserted
     * below.
     */
    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Taps, then lets the click debouncer re-arm. */
    private static void tap(View view) {
        // tap is used whenever two clicks follow each other on one view, so the second click is
        // not ignored.
        view.performClick();
        Host.idleUntil(() -> true, 0);
    }

    private static String text(Activity a, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eventPageShowsTheEventAndOpensTheVirtualVisit() {
        EventDetailsActivity page = Host.openEvent(Host.home("alice@fabhouse.test"), 1, 1, "Product Design Sprint");
        assertEquals("Atelier A", text(page, R.id.evntRoomNameTv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iconPinMap).getVisibility());
        assertEquals("09:00", text(page, R.id.beginTimeEventTv));
        assertEquals("17:30", text(page, R.id.endTimeEventTv));
        assertFalse(text(page, R.id.beginDateEventTV).isEmpty());
        assertEquals("Product team", text(page, R.id.eventOrginazerTv));
        // With four participants the third attendee avatar is visible.
        assertEquals("4 participants", text(page, R.id.nbAttendeesTv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.attendees3Iv).getVisibility());
        // One other visitor shows the first visitor icon and hides the second.
        assertEquals("1 other visitors today", text(page, R.id.nbVisitorTv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.visitor1Iv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.visitor2Iv).getVisibility());

        page.findViewById(R.id.btnVr).performClick();
        Intent vr = shadowOf(page).getNextStartedActivity();
        // The started intent is launched through Host.start so that the WebView's last loaded URL
        // can be checked.
        VisitVirtualActivity visit = (VisitVirtualActivity) Host.start(vr);
        assertEquals("http://127.0.0.1:8080/docs/virtual-visit-507.html",
                shadowOf((WebView) visit.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void longDescriptionTogglesSeeMoreAndShortOneStays() {
        Activity main = Host.home("alice@fabhouse.test");
        EventDetailsActivity page = Host.openEvent(main, 1, 1, "Product Design Sprint");
        TextView description = page.findViewById(R.id.eventDescriptionTv);
        // While collapsed, a long description ends with "See more" and leaves out its later text.
        assertTrue(description.getText().toString().trim().endsWith("See more"));
        assertFalse(description.getText().toString().contains("dietary restriction"));
        tap(description);
        // After one tap the full text is shown and the label reads "See less"; a second tap
        // collapses it again.
        assertTrue(description.getText().toString().contains("dietary restriction"));
        assertTrue(description.getText().toString().trim().endsWith("See less"));
        tap(description);
        assertTrue(description.getText().toString().trim().endsWith("See more"));

        // A short description (the first event) shows whole and taps leave it so. That event has
        // no program and no menu, so their buttons stay hidden.
        page.finish();
        // Indices 0 and 4 open the first event on home, whose description is short.
        EventDetailsActivity other = Host.openEvent(main, 0, 4, "Quality Review");
        TextView shortOne = other.findViewById(R.id.eventDescriptionTv);
        // The text is captured before the taps, so the final equality proves that two taps changed
        // nothing.
        String shown = shortOne.getText().toString();
        tap(shortOne);
        tap(shortOne);
        assertEquals(View.GONE, other.findViewById(R.id.btnEventSchedule).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.btnEventMenu).getVisibility());
        assertEquals("Quarterly quality review with the lab team.", shown.trim());
        assertEquals(shown, shortOne.getText().toString());
    }

    @Test
    public void qrAndWifiDialogsShowTheEventsCodes() {
        EventDetailsActivity page = Host.openEvent(Host.home("alice@fabhouse.test"), 1, 1, "Product Design Sprint");
        View qrBtn = page.findViewById(R.id.btnGotoQrCode);
        qrBtn.performClick();
        // Waiting after the click lets the QR dialog show before getLatestDialog is read.
        Host.idleUntil(() -> true, 0);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QrCodeDialog);
        // The dialog shows the event's access code.
        assertEquals("FH507-SPRINT-0001", ((TextView) qr.findViewById(R.id.accessCodeTv)).getText().toString());
        qr.findViewById(R.id.btnClose).performClick();
        // The wifi button is used only after the QR button is enabled again, which allows up to
        // 2000 ms after closing.
        Host.idleUntil(qrBtn::isEnabled, 2000);

        View wifiBtn = page.findViewById(R.id.btnWifi);
        wifiBtn.performClick();
        Host.idleUntil(() -> true, 0);
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertTrue(wifi instanceof WifiDialog);
        assertEquals("FabHouse507-Guest", ((TextView) wifi.findViewById(R.id.wifiNameTv)).getText().toString());
        // The copy button puts the wifi password on the clipboard, not the network name.
        wifi.findViewById(R.id.addToClipBoardBtn2).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("welcome507", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The wifi dialog is dismissed directly, not through a button.
        wifi.dismiss();
        Host.idleUntil(wifiBtn::isEnabled, 2000);
    }

    @Test
    public void pastEventHidesAccessCodeWifiAndOptions() {
        Activity main = Host.home("alice@fabhouse.test");
        Intent intent = new Intent(main, EventDetailsActivity.class);
        intent.putExtra("EVENT_ID", 6);
        // The PAST_EVENT origin is what makes the page hide the actions that only apply to
        // upcoming events.
        intent.putExtra("NVIGATION_FROM", "PAST_EVENT");
        EventDetailsActivity page = (EventDetailsActivity) Host.start(intent);
        // The details load asynchronously, so the checks wait until the event's name is shown.
        Host.idleUntil(() -> Host.shows(page.findViewById(R.id.eventNameTv), "Innovation Days"), 10000);
        assertEquals(View.GONE, page.findViewById(R.id.btnGotoQrCode).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnWifi).getVisibility());
        assertEquals(View.GONE, page.accomodationBtn.getVisibility());
        assertEquals(View.GONE, page.carpolingBtn.getVisibility());
        assertEquals(View.GONE, page.surveyBtn.getVisibility());
        assertEquals(View.GONE, page.reviewBtn.getVisibility());
    }

    @Test
    public void eventGoneSinceHidesTheSpinner() {
        // The event page of an event that the server no longer knows (404), opened for its attendee
        // list as home's chat button does, so the page and its main part each ask for the details.
        Activity main = Host.home("alice@fabhouse.test");
        // Counting the dialogs shown so far lets the sublist below hold only the ones opened by
        // this page.
        int before = ShadowDialog.getShownDialogs().size();
        // Event 999 is unknown to the server, and the HOME and CHAT extras make both the page and
        // its main part request the details.
        Host.start(new Intent(main, EventDetailsActivity.class).putExtra("EVENT_ID", 999).putExtra("NVIGATION_FROM", "HOME").putExtra("NVGT_TO", "CHAT"));
        // subList is a view of the shadow's list, so it is copied before that list can grow.
        List<Dialog> spinners = new ArrayList<>(ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()));
        assertFalse(spinners.isEmpty());
        // Every loading dialog opened by the page must close once the 404 answer arrives.
        Host.idleUntil(() -> spinners.stream().noneMatch(Dialog::isShowing), 10000);
    }

    @Test
    public void expiredSessionLeadsToLogin() {
        Activity main = Host.home("alice@fabhouse.test");
        // The token is replaced before the event date is tapped, so the details request is
        // refused.
        AppPreferencesHelper.setAccessToken("expired");
        main.findViewById(R.id.eventDateTV).performClick();
        EventDetailsActivity page = (EventDetailsActivity) Host.next(main, 5000);
        // The event page then hands over to login within 10 s and finishes itself.
        Activity login = Host.next(page, 10000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(page.isFinishing());
        // The stored user info is cleared, so getCurrentUserInfo returns null.
        assertEquals(null, AppPreferencesHelper.getCurrentUserInfo());
    }
}
