/*
 * Drives the group-chat flow under Robolectric from the event's attendee list to a started chat.
 * Each test logs in through Host, walks from home to the attendee list and on to the group picker,
 * then taps rows, chips and the next button and checks the dialog, toast or chat intent that
 * follows. setUp and tearDown wrap every test in Host.prepare and Host.finish, so no state is
 * carried between the two tests. The helpers are meant to be used in order: openPicker first, then
 * pick for each person, then next.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.views.SaveGroupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A group chat made from the people of an event (CreateGroupActivity + SaveGroupDialog). */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    /**
     * Host.prepare is declared to throw, so setUp passes Exception on and a failed setup fails the
     * test before it runs.
     */
    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /**
     * Logs alice in, opens her second event from home, its attendee list, then the add-group button;
     * returns the picker once it lists Bob, Carla and Emma (Frank, a visitor, does not accept chat).
     */
    private static CreateGroupActivity openPicker() {
        // The login email decides whose events appear on home, and so which attendees the picker
        // lists later.
        Activity main = Host.home("alice@fabhouse.test");
        EventDetailsActivity page = Host.openEvent(main, 1, 1, "Product Design Sprint");
        page.findViewById(R.id.seeAllAtendeesBtn).performClick();
        // The add-group button appears only once the attendee list has opened, so the click waits
        // up to 5000 ms for it; clicking earlier would call performClick on null.
        Host.idleUntil(() -> page.findViewById(R.id.btnAddGroup) != null, 5000);
        page.findViewById(R.id.btnAddGroup).performClick();
        // The cast throws ClassCastException if the add-group button started any activity other
        // than the picker.
        CreateGroupActivity picker = (CreateGroupActivity) Host.next(page, 5000);
        RecyclerView rows = picker.findViewById(R.id.rvAttendees);
        // The wait needs both three items and a view holder at position 2, because pick reads
        // findViewHolderForAdapterPosition for every index, and that returns null for rows that
        // are not laid out yet.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null, 10000);
        return picker;
    }

    /** Taps the row of that person in the (possibly filtered) list. */
    private static void pick(CreateGroupActivity picker, String name) {
        RecyclerView rows = picker.findViewById(R.id.rvAttendees);
        // The condition is already true and the timeout is zero, so this only lets pending work
        // run, which gives a list that was just filtered a chance to lay out its holders before
        // they are read.
        Host.idleUntil(() -> true, 0);
        // The loop uses the adapter's current count, so while a search is active it sees only the
        // filtered rows. The first row whose name matches is clicked and the method returns, so a
        // name that appears twice only taps its first row.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (Host.shows(row.findViewById(R.id.nameUserTV), name)) {
                row.performClick();
                return;
            }
        }
        // Failing with the name shows at once which person was missing, instead of an assertion
        // failing later on a wrong chip count.
        throw new AssertionError("no row " + name);
    }

    /** Taps next, then lets the click debouncer re-arm. */
    private static void next(CreateGroupActivity picker) {
        // The click goes to the picker's own next button, which either shows a toast or opens the
        // save dialog, depending on how many people are picked.
        picker.findViewById(R.id.nextBtn).performClick();
        Host.idleUntil(() -> true, 0);
    }

    @Test
    public void twoPeopleNamedMakeAGroupChat() {
        CreateGroupActivity picker = openPicker();
        pick(picker, "Bob Guest");
        pick(picker, "Emma Dupont");
        // One chip is added per picked person, so two picks give exactly two children in the
        // container.
        assertEquals(2, ((LinearLayout) picker.findViewById(R.id.chipContainer)).getChildCount());
        next(picker);
        // getLatestDialog returns the most recently shown dialog, so the instanceof check proves
        // that next opened the save dialog and not some other dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SaveGroupDialog);
        // The count label is trimmed before comparing, so padding in the shown text does not fail
        // the check.
        assertEquals("2 Participants", ((TextView) dialog.findViewById(R.id.nbrUsers)).getText().toString().trim());

        // A group needs a name.
        dialog.findViewById(R.id.yes).performClick();
        // An empty name must set an error on the field and keep the dialog open, and nothing may
        // be started until a name is given.
        assertNotNull(((EditText) dialog.findViewById(R.id.etGroupName)).getError());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etGroupName)).setText("Sprint crew");
        dialog.findViewById(R.id.yes).performClick();
        // getNextStartedActivity hands back the intent the picker started, which is the chat
        // opened from the save dialog.
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("IS_GROUP", false));
        // The receiver extra is one string: the picked emails in pick order, followed by the
        // logged-in user's email. Picking in another order changes this string.
        assertEquals("[bob.guest@fabhouse.test, emma@fabhouse.test, alice@fabhouse.test]", chat.getStringExtra("RECIVER"));
        // The picker finishes after starting the chat, so pressing back from the chat does not
        // return to it.
        assertTrue(picker.isFinishing());
        // The chat is launched from the captured intent so that its title can be read; it shows
        // the group name entered in the dialog.
        Activity group = Host.start(chat);
        assertEquals("Sprint crew", ((TextView) group.findViewById(R.id.tvChatWith)).getText().toString());
    }

    @Test
    public void fewerThanTwoPickedAsksForTwo() {
        CreateGroupActivity picker = openPicker();
        // With nobody picked, next must show the toast asking for two people.
        next(picker);
        assertEquals(picker.getString(R.string.select_2_persones), ShadowToast.getTextOfLatestToast());

        // Search narrows the list; a person picked then dropped by tapping their chip leaves one.
        ((EditText) picker.findViewById(R.id.searchET)).setText("car");
        RecyclerView rows = picker.findViewById(R.id.rvAttendees);
        // Typing the filter leaves a single row, and pick can only read that row once position 0
        // has a view holder.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null, 3000);
        pick(picker, "Carla External");
        ((EditText) picker.findViewById(R.id.searchET)).setText("");
        // Clearing the search restores all three rows; pick needs a holder for each of them.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null, 3000);
        pick(picker, "Emma Dupont");
        LinearLayout chips = picker.findViewById(R.id.chipContainer);
        // Index 1 is the second chip, which was added for the second pick. Tapping it drops that
        // person, so one chip is left.
        chips.getChildAt(1).performClick();
        assertEquals(1, chips.getChildCount());
        // Resetting clears the toast from the first next, so the check below passes only if this
        // next shows the toast again.
        ShadowToast.reset();
        next(picker);
        assertEquals(picker.getString(R.string.select_2_persones), ShadowToast.getTextOfLatestToast());
        // With one person picked, next must not open the save dialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof SaveGroupDialog));
    }
}
