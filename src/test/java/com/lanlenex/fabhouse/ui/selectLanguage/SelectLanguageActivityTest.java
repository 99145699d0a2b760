/*
 * First-start flow test. With no stored user the splash starts an activity, and the test builds
 * SelectLanguageActivity from that same intent. Tapping the French tile recreates the screen with
 * the check mark and button text in French, and Continue opens a login screen already in French.
 */
package com.lanlenex.fabhouse.ui.selectLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** First start, French chosen on the language screen, then login in French. */
@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        AppPreferencesHelper.init(RuntimeEnvironment.getApplication());
        // Clears any stored user so the splash treats this run as a first start.
        AppPreferencesHelper.disconncet();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void frenchTileMovesCheckMarkAndSwitchesTexts() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A one-element array holds the intent, since the lambda can capture only an effectively
        // final variable yet must store what it finds.
        Intent[] started = new Intent[1];
        Host.idleUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null, 5000);
        ActivityController<SelectLanguageActivity> screen =
                Robolectric.buildActivity(SelectLanguageActivity.class, started[0]).setup();
        // English is selected before any tap.
        assertChecked(screen.get(), R.id.selectedEn, R.id.selectedFR);
        assertEquals("Continue", ((Button) screen.get().findViewById(R.id.btnGoToLogin)).getText().toString());

        SelectLanguageActivity before = screen.get();
        before.findViewById(R.id.btnFr).performClick();
        // The switch recreates the activity, so the controller then holds a new instance; that
        // change is what the wait detects.
        Host.idleUntil(() -> screen.get() != before, 5000);
        SelectLanguageActivity french = screen.get();
        assertChecked(french, R.id.selectedFR, R.id.selectedEn);
        assertEquals("Continuer", ((Button) french.findViewById(R.id.btnGoToLogin)).getText().toString());

        french.findViewById(R.id.btnGoToLogin).performClick();
        Activity login = Host.next(french, 5000);
        assertTrue(login instanceof LoginActivity);
        // The language screen finishes once login has started.
        assertTrue(french.isFinishing());
        assertEquals("Se connecter", ((LoginActivity) login).getButtonLogin().getText().toString());
    }

    private static void assertChecked(Activity screen, int shown, int hidden) {
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(hidden).getVisibility());
    }
}
