package com.lanlenex.fabhouse.ui.ui.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The support staff's inbox (drawer's support item) and its chat screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void inboxShowsTheRequestAndTheStaffAnswersIt() {
        String hello = "hello " + UUID.randomUUID(), question = "question " + UUID.randomUUID();
        String answer = "answer " + UUID.randomUUID();
        // Emma asks 507's support, as the event page's support button lets her.
        Host.loginWithoutOpening("emma@fabhouse.test");
        Activity ask = Host.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("IS_GROUP", true).putExtra("IS_SUPPORT", true).putExtra("IS_ACCEPT_CHAT", true)
                .putExtra("TARGET_NAME", "Support FabHouse 507")
                .putExtra("RECIVER", "[support507@example.com, site507@example.com, emma@fabhouse.test]"));
        for (String text : new String[] {hello, question}) {
            send(ask, text);
            Host.idleUntil(() -> messages(text).contains("\"status\":1"), 10000);
        }

        Activity main = Host.login("site507@example.com");
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_support).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_support, 0);
        Host.idleUntil(() -> main.findViewById(R.id.rvListChats) != null, 5000);
        ViewGroup rows = main.findViewById(R.id.rvListChats);
        // One row per requester, showing her latest message.
        Host.idleUntil(() -> Host.shows(rows, question), 10000);
        assertFalse(Host.shows(rows, hello));
        for (int i = 0; i < rows.getChildCount(); i++)
            if (Host.shows(rows.getChildAt(i), question))
                rows.getChildAt(i).performClick();
        Activity chat = Host.next(main, 5000);
        assertTrue(chat instanceof ChatSupportActivity);
        Host.idleUntil(() -> Host.shows(chat.findViewById(R.id.rvChat), question), 10000);
        send(chat, answer);
        // The answer stays Emma's request: she is the requester it points to.
        String emmaId = Host.parse("users?where=" + URLEncoder.encode("{\"username\":\"emma@fabhouse.test\"}", StandardCharsets.UTF_8), null)
                .replaceAll(".*\"objectId\":\"([^\"]+)\".*", "$1");
        Host.idleUntil(() -> messages(answer).contains("\"status\":1"), 10000);
        String stored = messages(answer);
        assertTrue(stored.contains("\"senderId\":\"site507@example.com\"") && stored.contains("\"is_support\":true"));
        assertTrue(stored.contains("\"objectId\":\"" + emmaId + "\""));

        // Live: Emma's next message comes in; another requester's message to 507's support stays out of Emma's chat.
        String others = "other asks " + UUID.randomUUID(), emmas = "emma again " + UUID.randomUUID();
        post("other.requester@fabhouse.test", others, emmaId); // that requester has no account: the request points at Emma's
        post("emma@fabhouse.test", emmas, emmaId);
        Host.idleUntil(() -> Host.shows(chat.findViewById(R.id.rvChat), emmas), 10000);
        assertFalse(Host.shows(chat.findViewById(R.id.rvChat), others));
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        chat.findViewById(R.id.btSend).performClick();
    }

    /** The stored messages with this body, read with the master key. */
    private static String messages(String body) {
        return Host.parse("classes/Message?where=" + URLEncoder.encode("{\"body\":\"" + body + "\"}", StandardCharsets.UTF_8), null);
    }

    /** A requester's message to 507's support group, made as their device would make it. */
    private static void post(String from, String body, String requester) {
        String members = "[\"support507@example.com\",\"site507@example.com\",\"" + from + "\"]";
        Host.parse("classes/Message", "{\"senderId\":\"" + from + "\",\"reciverId\":\"" + members.replace("\"", "") + "\",\"body\":\""
                + body + "\",\"status\":1,\"isGrpoup\":true,\"is_support\":true,\"group_name\":\"Support FabHouse 507\",\"group_member\":"
                + members + ",\"request_support_user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + requester + "\"}}");
    }
}
