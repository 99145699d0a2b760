/*
 * Login screen tests against accounts in the backend data: one successful login, field validation,
 * and two refusals. Each test submits or builds a fresh LoginActivity, then inspects either the
 * next started activity or the latest toast.
 */
package com.lanlenex.fabhouse.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with a user of the backend's data file. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void loginOpensTheMainDrawer() {
        LoginActivity login = Host.submitLogin("alice@fabhouse.test");
        Activity main = Host.next(login, 20000);
        assertTrue(main instanceof Main2Activity);
        // The FROM extra records that Main2Activity was reached by login.
        assertEquals("LOGIN", main.getIntent().getStringExtra("FROM"));
        // A non-empty stored access token shows the login answer was saved.
        assertTrue(AppPreferencesHelper.getAccessToken().length() > 0);
    }

    @Test
    public void badEmailAndEmptyPasswordAreRefusedOnTheFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is left empty, so a single click checks both the email error and the
        // password error.
        login.getEmailLoginForm().setText("alice@fabhouse");
        login.getButtonLogin().performClick();
        Host.idleUntil(() -> true, 0);
        assertEquals(login.getString(R.string.error_invalid_email), login.getEmailLoginForm().getError().toString());
        assertEquals(login.getString(R.string.error_invalid_password), login.getPasswordLoginForm().getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginsShowTheirToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(login.getString(R.string.veuillez_verifier_login), refusal(login, "alice@fabhouse.test", "Wrong1234"));
        assertEquals(login.getString(R.string.account_has_been_blocked), refusal(login, "dan.blocked@fabhouse.test", "Fabhouse1!"));
        // Neither refusal started an activity, so the user stays on login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static String refusal(LoginActivity login, String email, String password) {
        // Resetting first means the wait below sees only this attempt's toast, not the one from
        // the previous call.
        ShadowToast.reset();
        login.getEmailLoginForm().setText(email);
        login.getPasswordLoginForm().setText(password);
        login.getButtonLogin().performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }
}
