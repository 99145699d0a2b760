/*
 * Checks the carpooling list on the event page. Offers from others show chat and dial actions, the
 * user's own requests can be closed and deleted, and a session ended on the backend is handled.
 * Each test reaches the list through Host.home, Host.openEvent and the page's carpooling button.
 * The helpers row and text read views once the list has laid out the expected number of children.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The carpooling list of an event (seeded users 30-32, events 30-31 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CarpoolingFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Row i of the list, once the list shows n rows. */
    private static View row(RecyclerView list, int n, int i) {
        // getChildCount counts laid-out child views, not adapter items, so n has to be the number
        // of rows actually on screen.
        Host.idleUntil(() -> list.getChildCount() == n, 10000);
        // getChildAt follows the on-screen order of the laid-out children.
        return list.getChildAt(i);
    }

    private static String text(View row, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsOffersWithCallAndChat() {
        EventDetailsActivity page = Host.openEvent(Host.home("hugo.rider@fabhouse.test"), 30);
        page.carpolingBtn.performClick();
        RecyclerView list = page.findViewById(R.id.rvCarpooling);
        // Two rows are expected: another driver's offer first, then the logged-in user's own
        // request.
        View ines = row(list, 2, 0);
        assertEquals("Ines Driver", text(ines, R.id.nameUserTV));
        // The address is shown as state, city and zip code, separated by ", ".
        assertEquals("Isere, Grenoble, 38000", text(ines, R.id.adrFromTv));
        assertEquals("07:45", text(ines, R.id.toTimeTv));
        ines.findViewById(R.id.btnChat).performClick();
        // Chat opens ChatActivity addressed to the owner of the offer by email, with the
        // carpooling flag set.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ines.driver@fabhouse.test", chat.getStringExtra("RECIVER"));
        assertTrue(chat.getBooleanExtra("IS_CARPOOLING", false));
        ines.findViewById(R.id.btnPhone).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        // The phone button starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+33611112222", call.getDataString());
        // Row 1 is read without waiting again, because row already waited for the list to show two
        // rows.
        View mine = list.getChildAt(1);
        assertEquals("Hugo Rider", text(mine, R.id.nameUserTV));
        assertEquals("17:15", text(mine, R.id.fromTimeTv));
        // The user's own row hides both chat and phone, since there is nobody to contact.
        assertEquals(View.GONE, mine.findViewById(R.id.btnChat).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btnPhone).getVisibility());
    }

    @Test
    public void ownRequestsCanBeClosedAndDeleted() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("jules.rider@fabhouse.test"), 31);
        page.carpolingBtn.performClick();
        RecyclerView list = page.findViewById(R.id.rvCarpooling);
        // The user's requests sit in a nested list inside the single outer row, so row is applied
        // twice: once to the outer list, expecting 1 row, and once to the inner list, expecting 2.
        View dijon = row(row(list, 1, 0).findViewById(R.id.carpoolingRequestListRV), 2, 0);
        assertEquals("Cote-d-Or, Dijon, 21000", text(dijon, R.id.adrFromTv));
        dijon.findViewById(R.id.btnClose).performClick();
        // The toast text is compared inside the wait, because the answer to the close arrives
        // asynchronously.
        Host.idleUntil(() -> page.getString(R.string.your_request_has_been_closed).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The list is fetched again and shows the request as closed.
        Host.idleUntil(() -> row(list.getChildAt(0).findViewById(R.id.carpoolingRequestListRV), 2, 0)
                .findViewById(R.id.closedTag).getVisibility() == View.VISIBLE, 10000);
        // The row is read again from the refetched nested list, because its views were rebound
        // after the refresh.
        View macon = row(list.getChildAt(0).findViewById(R.id.carpoolingRequestListRV), 2, 1);
        assertEquals("Saone-et-Loire, Macon, 71000", text(macon, R.id.adrToTv));
        macon.findViewById(R.id.btnDelete).performClick();
        Host.idleUntil(() -> page.getString(R.string.your_request_has_been_deleted).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // This call is made only for its wait, which passes once the nested list is down to a
        // single row.
        row(list.getChildAt(0).findViewById(R.id.carpoolingRequestListRV), 1, 0);
        String left = Host.api("events/31/car-pooling");
        assertFalse(left.contains("Macon"));
        assertTrue(left.contains("\"city\":\"Dijon\""));
        // Closing a request is stored as is_done true on the backend record.
        assertTrue(left.contains("\"is_done\":true"));
    }

    /** A session that ended on the backend sends the user back to login. */
    @Test
    public void expiredSessionLeadsToLogin() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("hugo.rider@fabhouse.test"), 30);
        // The session is ended before the click, so the list fetch triggered by the button is
        // refused.
        Host.endSession();
        page.carpolingBtn.performClick();
        // A LoginActivity has to be started from the page within 10 s.
        assertTrue(Host.next(page, 10000) instanceof LoginActivity);
        assertTrue(page.isFinishing());
        // The stored access token is cleared on the way to login.
        assertEquals("", AppPreferencesHelper.getAccessToken());
    }

    /** Leaving the list before that 401 comes in: the answer is dropped. */
    @Test
    public void answerAfterLeavingIsDropped() throws Exception {
        EventDetailsActivity page = Host.openEvent(Host.home("hugo.rider@fabhouse.test"), 30);
        Host.endSession();
        page.carpolingBtn.performClick();
        // Going back right after the click leaves the list before the refused answer arrives.
        page.onBackPressed();
        // Host.settle lets the pending answer arrive; it must neither bring the list back nor
        // throw.
        Host.settle();
        // The list view is no longer in the page's view tree.
        assertEquals(null, page.findViewById(R.id.rvCarpooling));
    }

    /** External users (carla of the data file) get no carpooling button on the event page. */
    @Test
    public void externalUserHasNoCarpooling() {
        // An external user opens the event through index 1.
        EventDetailsActivity page = Host.openEvent(Host.home("carla@partner.test"), 1);
        assertEquals(View.GONE, page.carpolingBtn.getVisibility());
        // The accommodation button stays visible, so only carpooling is hidden for this user.
        assertEquals(View.VISIBLE, page.accomodationBtn.getVisibility());
    }
}
