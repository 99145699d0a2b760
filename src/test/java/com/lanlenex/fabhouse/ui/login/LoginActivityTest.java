package com.lanlenex.fabhouse.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J03: log in with a user of the backend's data file. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void loginOpensTheMainDrawer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getEmailLoginForm().setText("alice@fabhouse.test");
        login.getPasswordLoginForm().setText("Fabhouse1!");
        login.getButtonLogin().performClick();
        Activity main = Host.next(login, 20000);
        assertTrue(main instanceof Main2Activity);
        assertEquals("LOGIN", main.getIntent().getStringExtra("FROM"));
        assertTrue(AppPreferencesHelper.getAccessToken().length() > 0);
    }
}
