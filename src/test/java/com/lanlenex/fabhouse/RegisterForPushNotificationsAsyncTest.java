/*
 * Checks, under Robolectric against the local backend, that logging in with notifications on
 * registers the device with Pushy and sends its token to the backend, while an account with
 * notifications off registers no device. Each test runs after Host.prepare and before Host.finish,
 * so one test's late answers never reach the next test's main looper.
 */
package com.lanlenex.fabhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanlenex.fabhouse.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import me.pushy.sdk.Pushy;

/** After a login with notifications on, the device's push token reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class RegisterForPushNotificationsAsyncTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void loginWithNotificationsOnSendsThePushTokenToTheBackend() throws Exception {
        Activity main = Host.login("alice@fabhouse.test");
        // The token read next exists only once Pushy has registered, so this waits up to 15 s for
        // that first.
        Host.idleUntil(() -> Pushy.isRegistered(main), 15000);
        String token = Pushy.getDeviceCredentials(main).token;
        // The backend's log is the only place that shows what it was told (v1/users/me hides device_id).
        long end = System.currentTimeMillis() + 15000;
        // Rereads the whole log about every 300 ms until the token's line appears; the assertTrue
        // ends the loop with a failure once 15 s have passed.
        while (!log().contains("PUT /api/v1/users/device device_id=" + token)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // With a condition already true, idleUntil just advances the main looper by 20 ms, so
            // the app's callbacks keep running between reads.
            Host.idleUntil(() -> true, 0);
            Thread.sleep(300);
        }
        assertEquals(token, Constants.DEVICE_TOKEN_PUSH_NOTIF);
    }

    @Test
    public void loginWithNotificationsOffRegistersNoDevice() {
        Activity main = Host.login("zoe.quiet@fabhouse.test");
        long end = System.currentTimeMillis() + 3000;
        // The condition turns true only after about 3 s, leaving the app time to register if it
        // were going to; the 5 s limit is a margin over that.
        Host.idleUntil(() -> System.currentTimeMillis() > end, 5000);
        assertFalse(Pushy.isRegistered(main));
    }

    private static String log() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/run/server.log")));
    }
}
