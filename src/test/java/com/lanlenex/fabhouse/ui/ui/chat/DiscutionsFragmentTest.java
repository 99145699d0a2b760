package com.lanlenex.fabhouse.ui.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The discussions list of the drawer's chats item. */
@RunWith(RobolectricTestRunner.class)
public class DiscutionsFragmentTest {

    private static final String EMMA = "emma@fabhouse.test";

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void oneRowPerPartnerNewestFirstRefreshedLiveOpensTheChat() {
        // Partners of this run only, so that no other test's messages change their rows.
        String ana = "ana-" + UUID.randomUUID() + "@fabhouse.test", ben = "ben-" + UUID.randomUUID() + "@fabhouse.test";
        String toBen = "to ben " + UUID.randomUUID(), toAna = "to ana " + UUID.randomUUID(), fromAna = "from ana " + UUID.randomUUID();
        post(EMMA, ben, toBen);
        post(EMMA, ana, toAna);
        ViewGroup rows = chats(EMMA);
        Host.idleUntil(() -> row(rows, toAna) >= 0 && row(rows, toBen) >= 0, 10000);
        assertTrue(row(rows, toAna) < row(rows, toBen));

        post(ana, EMMA, fromAna);
        Host.idleUntil(() -> row(rows, fromAna) >= 0 && row(rows, toAna) < 0, 10000);
        rows.getChildAt(row(rows, fromAna)).performClick();
        ChatActivity chat = (ChatActivity) Host.next((Activity) rows.getContext(), 5000);
        assertEquals(ana, chat.getIntent().getStringExtra("RECIVER"));
        Host.idleUntil(() -> Host.shows(chat.findViewById(R.id.rvChat), toAna) && Host.shows(chat.findViewById(R.id.rvChat), fromAna), 10000);
    }

    @Test
    public void addressThatOnlyContainsMineIsNotMyChat() {
        String ana = "ana-" + UUID.randomUUID() + "@fabhouse.test";
        String mine = "mine " + UUID.randomUUID(), other = "other " + UUID.randomUUID();
        post(ana, EMMA, mine);
        post(ana, "x" + EMMA, other);
        ViewGroup rows = chats(EMMA);
        Host.idleUntil(() -> row(rows, mine) >= 0, 10000);
        assertEquals(-1, row(rows, other));
    }

    @Test
    public void onlyAPartnerWhoTurnedChatOffCannotBeAnswered() {
        // The Parse account that a first login makes (LoginPresenter's sign-up) carries no is_accept_chat.
        String ana = account("Ana", ""), ben = account("Ben", ",\"is_accept_chat\":false");
        String fromAna = "from ana " + UUID.randomUUID(), fromBen = "from ben " + UUID.randomUUID();
        post(ana, EMMA, fromAna);
        post(ben, EMMA, fromBen);
        ViewGroup rows = chats(EMMA);
        Host.idleUntil(() -> row(rows, fromAna) >= 0 && Host.shows(rows.getChildAt(row(rows, fromAna)), "Ana New"), 10000);
        rows.getChildAt(row(rows, fromAna)).performClick();
        assertTrue(Host.next((Activity) rows.getContext(), 5000).findViewById(R.id.etMessage).isEnabled());
        // The screen loads its list twice (set-up and resume): a later answer binds the rows anew, and a row
        // knows its partner's setting only once it has loaded that account again.
        Host.idleUntil(() -> row(rows, fromBen) >= 0 && Host.shows(rows.getChildAt(row(rows, fromBen)), "Ben New"), 10000);
        rows.getChildAt(row(rows, fromBen)).performClick();
        assertFalse(Host.next((Activity) rows.getContext(), 5000).findViewById(R.id.etMessage).isEnabled());
    }

    /** Another client's direct message has no member list; it is listed beside my support chat. */
    @Test
    public void directMessageWithoutMembersBesideMySupportChat() {
        String me = "jules.rider@fabhouse.test", hi = "hi " + UUID.randomUUID();
        Host.parse("classes/Message", "{\"senderId\":\"" + me + "\",\"reciverId\":\"help@example.com\",\"body\":\"help\",\"status\":1,"
                + "\"isGrpoup\":true,\"is_support\":true,\"group_name\":\"Help\",\"group_member\":[\"help@example.com\",\"" + me + "\"]}");
        Host.parse("classes/Message", "{\"senderId\":\"ana@fabhouse.test\",\"reciverId\":\"" + me + "\",\"body\":\"" + hi + "\",\"status\":1,\"isGrpoup\":false}");
        ViewGroup rows = chats(me);
        Host.idleUntil(() -> row(rows, hi) >= 0, 10000);
    }

    /** A Parse account of this run only, as a first login signs it up, plus the fields given. */
    private static String account(String name, String fields) {
        String email = name.toLowerCase() + "-" + UUID.randomUUID() + "@fabhouse.test";
        Host.parse("users", "{\"username\":\"" + email + "\",\"email\":\"" + email + "\",\"password\":\"Fabhouse1!\","
                + "\"is_support\":false,\"firstname\":\"" + name + "\",\"lastname\":\"New\"" + fields + "}");
        return email;
    }

    @Test
    public void noDiscussionShowsTheEmptyText() {
        ViewGroup rows = chats("site822@example.com");
        Activity main = (Activity) rows.getContext();
        Host.idleUntil(() -> main.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE, 10000);
        assertEquals(main.getString(R.string.no_chat), ((TextView) main.findViewById(R.id.noDataTv)).getText().toString());
    }

    /** Logs in through the login screen and opens the drawer's chats item; returns the list. */
    private static ViewGroup chats(String email) {
        Activity main = Host.login(email);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chats, 0);
        Host.idleUntil(() -> main.findViewById(R.id.rvListChats) != null, 5000);
        return main.findViewById(R.id.rvListChats);
    }

    /** Position on screen of the row whose last message is the text, or -1. */
    private static int row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++)
            if (Host.shows(rows.getChildAt(i), text))
                return i;
        return -1;
    }

    /** A direct message as ChatActivity writes it, made through Parse's REST API as the sender's device would. */
    private static void post(String from, String to, String body) {
        Host.parse("classes/Message", "{\"senderId\":\"" + from + "\",\"reciverId\":\"" + to + "\",\"body\":\"" + body
                + "\",\"status\":1,\"isGrpoup\":false,\"group_member\":[\"" + to + "\"]}");
    }
}
