/*
 * Tests of the forgot-password screen, each opened from the login link via open(), with a known,
 * an unknown and a malformed address. The known case checks both sides: on the app, the return to
 * login, the finishing screen and the toast; on the server, the log lines written since the test
 * began.
 */
package com.lanlenex.fabhouse.ui.forgetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** The forgot-password screen, reached from the login link. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /**
     * The server's log file, relative to the working directory; it grows across tests, so readers
     * record an offset first.
     */
    private static final File LOG = new File("stubs/server/run/server.log");

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void knownEmailSendsResetMailAndReturnsToLogin() throws Exception {
        // The byte length is taken before any request, so logSince returns only this test's lines.
        long logStart = LOG.length();
        ForgetPwdActivity forget = open();
        forget.getEmailForgetForm().setText("emma@fabhouse.test");
        forget.getButtonForget().performClick();
        assertTrue(Host.next(forget, 10000) instanceof LoginActivity);
        assertTrue(forget.isFinishing());
        assertEquals(forget.getString(R.string.check_your_inbox_mail_to_change_your_pwd), ShadowToast.getTextOfLatestToast());
        // (?s) lets .* run across line ends; the log must hold a mail line to this address whose
        // reset link carries a token query of word characters.
        assertTrue(logSince(logStart).matches("(?s).*\\[mail] to emma@fabhouse\\.test: reset .*\\?token=\\w+.*"));
    }

    @Test
    public void unknownEmailShowsToastAndStays() {
        ForgetPwdActivity forget = open();
        forget.getEmailForgetForm().setText("nobody@fabhouse.test");
        forget.getButtonForget().performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(forget.getString(R.string.no_email_matche), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void malformedEmailIsRefusedBeforeAnyRequest() {
        ForgetPwdActivity forget = open();
        forget.getEmailForgetForm().setText("emma@");
        forget.getButtonForget().performClick();
        // An always-true condition with a zero limit, so nothing is awaited before the field error
        // is checked.
        Host.idleUntil(() -> true, 0);
        assertEquals(forget.getString(R.string.error_invalid_email), forget.getEmailForgetForm().getError().toString());
        // No toast means no server answer was ever shown to the user.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Login's "forgot password?" link, as the user taps it. */
    private static ForgetPwdActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnBacktoSignin).performClick();
        return (ForgetPwdActivity) Host.next(login, 5000);
    }

    private static String logSince(long start) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(LOG, "r")) {
            // The buffer holds the bytes appended since start, which assumes the file has not
            // shrunk and that the gap fits in an int.
            byte[] bytes = new byte[(int) (in.length() - start)];
            in.seek(start);
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        }
    }
}
