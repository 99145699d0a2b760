/*
 * Launcher tests that start from a cleared session. With no stored user, the splash opens the
 * language screen and starts a foreground service. With a stored user, it logs in again to both
 * the REST API and Parse. With a refused stored password, it clears the session and falls back to
 * login.
 */
package com.lanlenex.fabhouse.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.selectLanguage.SelectLanguageActivity;
import com.lanlenex.fabhouse.utils.StartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The launcher, with and without a stored user. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        AppPreferencesHelper.init(RuntimeEnvironment.getApplication());
        // Clears any stored user so that each test sets up its own session.
        AppPreferencesHelper.disconncet();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void withoutStoredUserOpensLanguageScreenAndStartsService() {
        // A baseline count of the threads matched by timers(), taken before the splash starts.
        long timers = timers();
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity splash = controller.get();
        Activity next = Host.next(splash, 5000);
        assertTrue(next instanceof SelectLanguageActivity);
        // The finished splash is destroyed, and its image timer ends with it.
        controller.pause().stop().destroy();
        // Passes only once those threads are back to the baseline count after destroy.
        Host.idleUntil(() -> timers() == timers, 5000);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StartService.class.getName(), service.getComponent().getClassName());
        // The started intent is replayed on a built StartService with flags 0 and start id 1,
        // which must post a foreground notification.
        StartService running = Robolectric.buildService(StartService.class, service).create().startCommand(0, 1).get();
        Notification shown = shadowOf(running).getLastForegroundNotification();
        NotificationManager notifications = running.getSystemService(NotificationManager.class);
        // The notification's channel must be registered with the system, and the notification must
        // carry a small icon.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
        assertNotNull(shown.getSmallIcon());
    }

    private static long timers() {
        // Counts live threads named exactly "desired_name".
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("desired_name")).count();
    }

    @Test
    public void storedUserLogsInAgainToRestAndParse() {
        Host.loginWithoutOpening("frank@fabhouse.test");
        // The token from the first login, kept to prove that the splash logs in again rather than
        // reusing it.
        String oldToken = AppPreferencesHelper.getAccessToken();
        // With the in-memory Parse user cleared, any user set afterwards can only come from the
        // splash's own login.
        FabHouseApp.currentUser = null;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Activity main = Host.next(splash, 20000);
        assertTrue(main instanceof Main2Activity);
        assertEquals("LOGIN", main.getIntent().getStringExtra("FROM"));
        assertNotEquals(oldToken, AppPreferencesHelper.getAccessToken());
        assertEquals("frank@fabhouse.test", FabHouseApp.currentUser.getUsername());
        assertTrue(FabHouseApp.currentUser.getBoolean("onLine"));
    }

    /** A stored password the server no longer accepts (answered 200 with code 401) ends on login. */
    @Test
    public void refusedStoredPasswordClearsSessionAndOpensLogin() {
        Host.loginWithoutOpening("frank@fabhouse.test");
        // Replaces the stored password, so the splash's new login attempt is refused.
        AppPreferencesHelper.setUserPwd("Outdated1!");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(Host.next(splash, 20000) instanceof LoginActivity);
        // The stored user info is cleared along with the session.
        assertNull(AppPreferencesHelper.getCurrentUserInfo());
        assertEquals(splash.getString(R.string.veuillez_verifier_login), ShadowToast.getTextOfLatestToast());
    }
}
