/*
 * Tests the attendee lists that an event page shows in a tabbed pager, reached from the event page
 * or from the home screen's chat button. Each tab is a fragment nested inside the attendees
 * fragment, so helpers search fragment managers recursively to find a tab's view. Another helper
 * waits until that tab's list holds an expected row count. Row helpers then read names and tap the
 * chat and profile buttons, and the tests check the intents those taps start. The tests also cover
 * tab visibility per user, the empty-list notice, and where the back button leads.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The attendee lists of an event: same-event and other-visitor tabs, search, LinkedIn, chat. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesListFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** The view of the page's fragment of that class, or null. */
    private static View view(EventDetailsActivity page, Class<? extends Fragment> cls) {
        return view(page.getSupportFragmentManager(), cls);
    }

    /** The view of the fragment of that class in the manager or in its fragments' own managers, or null. */
    private static View view(FragmentManager manager, Class<? extends Fragment> cls) {
        // Searches depth-first: a fragment of the class yields its view, otherwise its child
        // manager is searched, which reaches the tabs nested in the attendees fragment. Returns
        // null if no fragment of the class has a view.
        for (Fragment f : manager.getFragments()) {
            View v = cls.isInstance(f) ? f.getView() : view(f.getChildFragmentManager(), cls);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The list of the tab fragment of that class, once it shows `rows` rows. */
    private static RecyclerView list(EventDetailsActivity page, Class<? extends Fragment> tab, int rows) {
        Host.idleUntil(() -> {
            // The view is looked up afresh on each poll, since the tab and its list may not exist
            // yet.
            RecyclerView list = view(page, tab) == null ? null : view(page, tab).findViewById(R.id.rvAttendees);
            // The count alone is not enough: for a non-empty list, row 0 must also be laid out so
            // that row() and name() can read holders. With 0 rows, only the count is checked.
            return list != null && list.getAdapter().getItemCount() == rows
                    && (rows == 0 || list.findViewHolderForAdapterPosition(0) != null);
        }, 10000);
        return view(page, tab).findViewById(R.id.rvAttendees);
    }

    private static View row(RecyclerView list, int position) {
        // This fails on a position that is not laid out, so callers go through list() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.nameUserTV)).getText().toString();
    }

    @Test
    public void participantsTabSearchesAndOpensChatAndLinkedIn() {
        EventDetailsActivity page = Host.openEvent(Host.home("alice@fabhouse.test"), 1, 1, "Product Design Sprint");
        page.findViewById(R.id.seeAllAtendeesBtn).performClick();
        // Four attendees are listed, with the logged-in user first; that user's own row hides its
        // chat button.
        RecyclerView same = list(page, SameEventAttendeesFragment.class, 4);
        assertEquals(0, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.GONE, page.findViewById(R.id.optionBtns).getVisibility());
        assertEquals("Alice Martin", name(same, 0));
        assertEquals(View.GONE, row(same, 0).findViewById(R.id.chatUser).getVisibility());

        // The profile button starts a VIEW intent on the row's profile address.
        row(same, 0).findViewById(R.id.linkidInUser).performClick();
        Intent linkedIn = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, linkedIn.getAction());
        assertEquals("https://www.linkedin.com/in/alice-martin", linkedIn.getDataString());

        ((EditText) view(page, SameEventAttendeesFragment.class).findViewById(R.id.searchET)).setText("MM");
        // Setting the search text refilters the list, and list() then waits for exactly one row.
        RecyclerView found = list(page, SameEventAttendeesFragment.class, 1);
        assertEquals("Emma Dupont", name(found, 0));
        row(found, 0).findViewById(R.id.chatUser).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("emma@fabhouse.test", chat.getStringExtra("RECIVER"));
        assertEquals("Emma Dupont", chat.getStringExtra("TARGET_NAME"));
        // A default of true makes the check fail when the extra is missing, not only when it is
        // true.
        assertFalse(chat.getBooleanExtra("IS_CARPOOLING", true));

        // Leaving the list takes its tabs with it.
        view(page, AttendeesListFragment.class).findViewById(R.id.btnBack).performClick();
        Host.idleUntil(() -> view(page, AttendeesListFragment.class) == null, 5000);
        // The tabs are child fragments, so removing the list fragment takes their views with it.
        assertNull(view(page, SameEventAttendeesFragment.class));
    }

    @Test
    public void visitorsTabShowsWhoDoesNotAcceptChatAndEmptyListNotice() {
        Activity main = Host.home("alice@fabhouse.test");
        EventDetailsActivity page = Host.openEvent(main, 1, 1, "Product Design Sprint");
        page.findViewById(R.id.seeAllAtendeesOtherBtn).performClick();
        RecyclerView others = list(page, OthersAttendeesFragment.class, 1);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Frank Visitor", name(others, 0));
        View chat = row(others, 0).findViewById(R.id.chatUser);
        // This visitor does not accept chat, so the button is disabled; any intent the click still
        // starts must name no component, so no chat screen opens.
        assertFalse(chat.isEnabled());
        chat.performClick();
        for (Intent i; (i = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }

        // The first event has no visitors: the tab says so.
        page.finish();
        EventDetailsActivity quiet = Host.openEvent(main, 0, 4, "Quality Review");
        quiet.findViewById(R.id.seeAllAtendeesOtherBtn).performClick();
        // Passing 0 rows skips the first-row check; the notice view is then awaited on its own.
        list(quiet, OthersAttendeesFragment.class, 0);
        Host.idleUntil(() -> view(quiet, OthersAttendeesFragment.class).findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void externalUserHasOnlyTheSameEventTab() {
        EventDetailsActivity page = Host.openEvent(Host.home("carla@partner.test"), 0, 1, "Product Design Sprint");
        // For this user the visitors button is hidden, and the pager ends up with a single tab.
        assertEquals(View.GONE, page.findViewById(R.id.seeAllAtendeesOtherBtn).getVisibility());
        page.findViewById(R.id.seeAllAtendeesBtn).performClick();
        list(page, SameEventAttendeesFragment.class, 4);
        assertEquals(1, ((TabLayout) page.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void homeChatButtonOpensTheListAndBackReturnsHome() {
        Activity main = Host.home("alice@fabhouse.test");
        ((ViewPager) main.findViewById(R.id.safetyFirstVP)).setCurrentItem(1, false);
        main.findViewById(R.id.btnChatBig).performClick();
        EventDetailsActivity page = (EventDetailsActivity) Host.next(main, 5000);
        list(page, SameEventAttendeesFragment.class, 4);
        assertEquals("Product Design Sprint", ((TextView) page.findViewById(R.id.eventNameTV)).getText().toString());
        assertTrue(page.findViewById(R.id.btnAddGroup).isShown());
        view(page, AttendeesListFragment.class).findViewById(R.id.btnBack).performClick();
        // When the list was opened from home, back starts the main activity, whereas on an event
        // page opened directly it only removed the fragment.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
    }
}
