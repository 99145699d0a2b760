/*
 * Drives the chat screen through real Parse messages. Each test logs a user in, opens ChatActivity
 * with extras naming the partner or the group, then either sends through the input or posts a
 * Message straight to the server as another client would. Waits poll either the server, through a
 * where query, or the chat's rows, until the expected text appears. Each message body ends in a
 * random UUID, so a match cannot come from a message stored by an earlier run. The support test
 * first goes through the event page, whose button decides between an outside link and a support
 * group chat.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** One-to-one, group and support chats between users of the backend, through parse-server (also from the event page). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * These addresses serve as the senderId, reciverId and group_member values of stored messages,
     * so they must match the account user names exactly.
     */
    private static final String ALICE = "alice@fabhouse.test", EMMA = "emma@fabhouse.test",
            CARLA = "carla@partner.test";

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void directChatSendsShowsHistoryAndReceivesLive() {
        String sent = "direct " + UUID.randomUUID(), live = "live " + UUID.randomUUID();
        Host.loginWithoutOpening(EMMA);
        ChatActivity emma = open(new Intent().putExtra("RECIVER", ALICE).putExtra("IS_ACCEPT_CHAT", true));
        send(emma, sent);
        // The query lists every field of a direct message, senderId and reciverId included, so it
        // checks the stored shape and not only the body.
        Host.idleUntil(() -> messages("{\"body\":\"" + sent + "\",\"status\":1,\"senderId\":\"" + EMMA
                + "\",\"reciverId\":\"" + ALICE + "\"}").contains(sent), 10000);

        // Logging in as the receiver and opening the reverse chat checks that the history loads.
        // The header must show the partner's display name, not the address.
        Host.loginWithoutOpening(ALICE);
        ChatActivity alice = open(new Intent().putExtra("RECIVER", EMMA).putExtra("IS_ACCEPT_CHAT", true));
        TextView header = alice.findViewById(R.id.tvChatWith);
        Host.idleUntil(() -> shows(alice, sent) && header.getText().toString().equals("Emma Dupont"), 10000);
        // This message is posted while the screen is already open, so it only appears if the
        // screen picks up new messages live rather than only on load.
        post("{\"senderId\":\"" + EMMA + "\",\"reciverId\":\"" + ALICE + "\",\"body\":\"" + live
                + "\",\"status\":1,\"isGrpoup\":false,\"group_member\":[\"" + ALICE + "\"]}");
        Host.idleUntil(() -> shows(alice, live), 10000);
    }

    @Test
    public void groupChatKeepsToItsMembersSendsAndReceivesLive() {
        String group = "Group " + UUID.randomUUID(), ours = "ours " + UUID.randomUUID();
        String smaller = "smaller " + UUID.randomUUID(), live = "live " + UUID.randomUUID();
        String members = "[\"" + EMMA + "\",\"" + CARLA + "\",\"" + ALICE + "\"]";
        post(groupMessage(EMMA, group, members, ours, ""));
        // Same group name but a two-member list: the screen must match on the whole member list,
        // so this message has to stay hidden.
        post(groupMessage(EMMA, group, "[\"" + EMMA + "\",\"" + ALICE + "\"]", smaller, ""));
        Host.loginWithoutOpening(ALICE);
        // The members travel in RECIVER as one bracketed, comma-separated string, alongside
        // IS_GROUP and TARGET_NAME.
        ChatActivity chat = open(new Intent().putExtra("IS_GROUP", true).putExtra("TARGET_NAME", group)
                .putExtra("RECIVER", "[" + EMMA + ", " + CARLA + ", " + ALICE + "]").putExtra("IS_ACCEPT_CHAT", true));
        Host.idleUntil(() -> shows(chat, ours), 10000);
        assertFalse(shows(chat, smaller));

        String mine = "mine " + UUID.randomUUID();
        send(chat, mine);
        // $all matches a stored group_member array that holds all three members in any order.
        Host.idleUntil(() -> messages("{\"body\":\"" + mine + "\",\"status\":1,\"isGrpoup\":true,\"group_name\":\"" + group
                + "\",\"group_member\":{\"$all\":" + members + "}}").contains(mine), 10000);
        post(groupMessage(EMMA, group, members, live, ""));
        Host.idleUntil(() -> shows(chat, live), 10000);
    }

    /** The event page's support button; house 822's support is outside the app. */
    @Test
    public void eventSupportButtonOpensTheSupportGroupChat() {
        String question = "question " + UUID.randomUUID(), answer = "answer " + UUID.randomUUID();
        String members = "[\"support507@example.com\",\"site507@example.com\",\"" + ALICE + "\"]";
        Host.loginWithoutOpening(ALICE);
        // For event 3 the support button starts a VIEW intent on an outside web address instead of
        // a chat.
        Intent link = support(event(3, "Customer Visit Suzhou"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://weixin.qq.com/"));

        Activity page = event(1, "Product Design Sprint");
        // The tap waits until the page's static support list holds the site account, which the
        // member check further down expects.
        Host.idleUntil(() -> EventDetailsActivity.listSupport.contains("site507@example.com"), 5000);
        ChatActivity chat = (ChatActivity) Host.start(support(page));
        assertEquals("Support FabHouse 507", ((TextView) chat.findViewById(R.id.tvChatWith)).getText().toString());
        send(chat, question);
        // The where clause selects the question by body and group; the contains check then
        // requires the three members in exactly this order.
        Host.idleUntil(() -> messages("{\"body\":\"" + question + "\",\"status\":1,\"is_support\":true,\"group_name\":"
                + "\"Support FabHouse 507\"}").contains("\"group_member\":" + members), 10000);
        // The staff's answer, as the support chat screen writes it: Alice stays the requester.
        String alice = Host.parse("users?where=" + URLEncoder.encode("{\"username\":\"" + ALICE + "\"}", StandardCharsets.UTF_8), null)
                .replaceAll(".*\"objectId\":\"([^\"]+)\".*", "$1");
        post(groupMessage("site507@example.com", "Support FabHouse 507", members, answer, ",\"is_support\":true,"
                + "\"request_support_user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + alice + "\"}"));
        Host.idleUntil(() -> shows(chat, answer), 10000);
    }

    /** A partner whose account has no names, as another client may sign it up: the chat still shows their messages. */
    @Test
    public void partnerWithoutNamesStillShowsTheirMessages() {
        String dan = "dan-" + UUID.randomUUID() + "@fabhouse.test", hi = "hi " + UUID.randomUUID();
        // Signs up an account with only a username and password, so it has none of the name fields
        // that rows and headers normally show.
        Host.parse("users", "{\"username\":\"" + dan + "\",\"password\":\"Fabhouse1!\"}");
        post("{\"senderId\":\"" + dan + "\",\"reciverId\":\"" + ALICE + "\",\"body\":\"" + hi
                + "\",\"status\":1,\"isGrpoup\":false,\"group_member\":[\"" + ALICE + "\"]}");
        Host.loginWithoutOpening(ALICE);
        ChatActivity chat = open(new Intent().putExtra("RECIVER", dan).putExtra("IS_ACCEPT_CHAT", true));
        // Both the message and the app's unspecified-name text must appear, so the missing names
        // must not keep the row from showing.
        Host.idleUntil(() -> shows(chat, hi) && shows(chat, chat.getString(R.string.unspecified)), 10000);
    }

    @Test
    public void chatOpenedWithNoUserLoggedInShowsThePartner() {
        Host.loginWithoutOpening(EMMA); // her chat account is made at her first login
        // After the logout no Parse user is current, yet the partner's name must still load into
        // the header.
        ParseUser.logOut();
        ChatActivity chat = open(new Intent().putExtra("RECIVER", EMMA));
        Host.idleUntil(() -> "Emma Dupont".equals(((TextView) chat.findViewById(R.id.tvChatWith)).getText().toString()), 10000);
    }

    @Test
    public void refusedChatLocksTheInput() {
        Host.loginWithoutOpening(ALICE);
        // IS_ACCEPT_CHAT false locks the input with one hint; the second case passes true but logs
        // in as a user who disabled chat, which gives a different hint.
        ChatActivity chat = open(new Intent().putExtra("RECIVER", "frank@fabhouse.test").putExtra("IS_ACCEPT_CHAT", false));
        assertLocked(chat, R.string.no_chat_availble);
        // Frank turned chat off himself: he can't write even to someone who accepts chat.
        Host.loginWithoutOpening("frank@fabhouse.test");
        assertLocked(open(new Intent().putExtra("RECIVER", ALICE).putExtra("IS_ACCEPT_CHAT", true)), R.string.you_have_disabled_chat);
    }

    @Test
    public void carpoolingChatOffersItsTextOnlyInAnEmptyField() {
        Host.loginWithoutOpening(ALICE);
        ChatActivity chat = open(new Intent().putExtra("RECIVER", EMMA).putExtra("IS_ACCEPT_CHAT", true)
                .putExtra("IS_CARPOOLING", true));
        EditText input = chat.findViewById(R.id.etMessage);
        // The first tap on an empty field fills it with the carpooling text; the second tap, after
        // typed text, must leave that text unchanged.
        tap(input);
        assertEquals(chat.getString(R.string.message_carpoolig), input.getText().toString());
        input.setText("See you at 8");
        tap(input);
        assertEquals("See you at 8", input.getText().toString());
    }

    /**
     * Locked means both the field and the send button are disabled, with the given string resource
     * as the field's hint.
     */
    private static void assertLocked(ChatActivity chat, int hint) {
        EditText input = chat.findViewById(R.id.etMessage);
        assertFalse(input.isEnabled());
        assertFalse(chat.findViewById(R.id.btSend).isEnabled());
        assertEquals(chat.getString(hint), input.getHint().toString());
    }

    private static void tap(View view) {
        // A bare down and up at one point, with zero times, is enough for the field to see a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A message of a group as the chat screens write it, with the extra fields given. */
    private static String groupMessage(String from, String group, String members, String body, String extra) {
        // reciverId is the member JSON with its quotes removed, so ["a","b"] becomes [a,b]. The
        // extra text is appended right after group_member, so a non-empty value must begin with a
        // comma.
        return "{\"senderId\":\"" + from + "\",\"reciverId\":\"" + members.replace("\"", "") + "\",\"body\":\"" + body
                + "\",\"status\":1,\"isGrpoup\":true,\"group_name\":\"" + group + "\",\"group_member\":" + members + extra + "}";
    }

    /** The event page as home's event date opens it, once its title is shown. */
    private static Activity event(int id, String title) {
        // The wait on the title makes sure the event has loaded before the caller touches its
        // buttons.
        Activity page = Host.start(new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class)
                .putExtra("EVENT_ID", id).putExtra("NVIGATION_FROM", "HOME"));
        Host.idleUntil(() -> title.equals(((TextView) page.findViewById(R.id.eventNameTv)).getText().toString()), 10000);
        return page;
    }

    /** Taps the event page's support button once it shows; returns the intent it starts. */
    private static Intent support(Activity page) {
        View button = page.findViewById(R.id.supportBtn);
        Host.idleUntil(() -> button.getVisibility() == View.VISIBLE, 10000);
        button.performClick();
        // Idling also lets ButterKnife take clicks again (it re-enables them through the main looper).
        Intent[] next = new Intent[1];
        // Returns the first activity the tap starts within 5 s; a null result would make callers
        // fail on it.
        Host.idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static ChatActivity open(Intent extras) {
        // The caller's extras are kept; only the target class is set to ChatActivity.
        return (ChatActivity) Host.start(extras.setClass(RuntimeEnvironment.getApplication(), ChatActivity.class));
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        chat.findViewById(R.id.btSend).performClick();
    }

    /** True when a row of the chat's list shows the text. */
    private static boolean shows(ChatActivity chat, String text) {
        return Host.shows((ViewGroup) chat.findViewById(R.id.rvChat), text);
    }

    /** The Message objects matching the where clause, read with the master key. */
    private static String messages(String where) {
        // UTF-8 URL encoding keeps the quotes, braces and dollar signs of the where JSON valid
        // inside the query string.
        return Host.parse("classes/Message?where=" + URLEncoder.encode(where, StandardCharsets.UTF_8), null);
    }

    /** Creates a Message as another client of the Parse server would. */
    private static void post(String json) {
        Host.parse("classes/Message", json);
    }
}
