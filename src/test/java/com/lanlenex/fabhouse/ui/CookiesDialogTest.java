/*
 * Drives the consent dialog that the main drawer shows after a sign-up. Each test first makes a
 * new account through the sign-up and confirmation screens, reading the emailed code from the
 * server's log, then presses accept, refuse or manage, or follows the dialog's link. It checks the
 * result on the backend's users/me, in the stored preferences, in the push topics or in the
 * started intent. Every backend check first waits for the saved toast, because the backend has the
 * new flags only once that toast shows.
 */
package com.lanlenex.fabhouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.signup.SignUpActivity;
import com.lanlenex.fabhouse.ui.termOfUses.TermOfUseViewer;
import com.lanlenex.fabhouse.views.CookiesDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pushy.sdk.Pushy;

/** The consent dialog that the main drawer shows after a sign-up. */
@RunWith(RobolectricTestRunner.class)
public class CookiesDialogTest {

    /**
     * The four users/me fields that accept and refuse set together; assertFlags checks each of
     * them against one value.
     */
    private static final String[] FLAGS = {"is_notif", "is_notif_news", "is_notif_car_pooling", "others"};

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void acceptSavesEveryFlagOn() throws Exception {
        CookiesDialog dialog = signUpAndGetDialog();
        dialog.findViewById(R.id.btnAccept).performClick();
        assertFalse(dialog.isShowing());
        saved(dialog.getContext());
        // The audience choice is a local preference and is not among FLAGS, so it is checked
        // separately.
        assertTrue(AppPreferencesHelper.getAudiance());
        assertFlags(true);
    }

    @Test
    public void refuseSavesEveryFlagOff() throws Exception {
        CookiesDialog dialog = signUpAndGetDialog();
        dialog.findViewById(R.id.btnRefuse).performClick();
        assertFalse(dialog.isShowing());
        saved(dialog.getContext());
        assertFalse(AppPreferencesHelper.getAudiance());
        assertFlags(false);
    }

    @Test
    public void manageSavesTheChosenFlagsAndClosesTheDialog() throws Exception {
        CookiesDialog dialog = signUpAndGetDialog();
        dialog.findViewById(R.id.btnMange).performClick();
        // Manage opens the settings screen while the dialog stays up; next skips any other screen
        // started before it.
        CookiesSettingActivity settings = (CookiesSettingActivity) Host.start(next(dialog.getOwnerActivity(), CookiesSettingActivity.class));
        assertTrue(dialog.isShowing());
        // One tap on each of these two switches turns news and audience off, as the checks below
        // expect; the other switches are not touched and end up on.
        settings.findViewById(R.id.switchCookieNews).performClick();
        settings.findViewById(R.id.switchCookieAudience).performClick();
        settings.findViewById(R.id.btnSave).performClick();
        // Saving both finishes the settings screen and closes the dialog on the screen below it.
        assertTrue(settings.isFinishing());
        assertFalse(dialog.isShowing());
        saved(settings);
        JSONObject me = new JSONObject(Host.api("users/me"));
        assertFalse(me.getBoolean("is_notif_news"));
        assertTrue(me.getBoolean("is_notif") && me.getBoolean("is_notif_car_pooling") && me.getBoolean("others"));
        assertFalse(AppPreferencesHelper.getAudiance());
        // The app's stored user holds the chosen flags too.
        Host.idleUntil(() -> {
            UserResponce.UserEntity stored = AppPreferencesHelper.getCurrentUserInfo();
            return !stored.getIsNotifNews() && stored.getIsNotif() && stored.getIsNotifCarPooling() && stored.isOthers();
        }, 15000);
        // The push topics follow the saved flags: news is off, the notices stay.
        Host.idleUntil(() -> Pushy.isRegistered(settings)
                && Host.topics(Pushy.getDeviceCredentials(settings).token).equals("[notices_en]"), 15000);
    }

    @Test
    public void linkOpensThePersonalDataPage() throws Exception {
        CookiesDialog dialog = signUpAndGetDialog();
        TextView text = dialog.findViewById(R.id.cookieFirstPartTV);
        Spanned spanned = (Spanned) text.getText();
        // Takes the first link in the text and asserts its words, so a tap on the wrong span would
        // fail here.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("personal data charter", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        link.onClick(text);
        Intent page = next(dialog.getOwnerActivity(), TermOfUseViewer.class);
        assertEquals("docs/personal-data-protection.html", page.getStringExtra("TARGET_URL"));
    }

    /** A new account made through the two sign-up screens; the main drawer opens with the dialog. */
    private static CookiesDialog signUpAndGetDialog() throws Exception {
        // A random UUID makes the address new on every run, so the sign-up never meets an existing
        // account.
        String email = "consent-" + UUID.randomUUID() + "@fabhouse.test";
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.getFirsNameRegisterForm().setText("Rita");
        signUp.getLastNameRegisterForm().setText("Consent");
        signUp.getEmailRegisterForm().setText(email);
        signUp.getPwdRegisterForm().setText("Fabhouse1!");
        signUp.getrPWDRegisterForm().setText("Fabhouse1!");
        signUp.getCbTermOfUse().setChecked(true);
        signUp.getButtonRegister().performClick();
        Activity confirm = Host.next(signUp, 10000);
        // Finds the first log line that mentions this address and ends in a six-digit code; for a
        // line ending "code is 123456", group(1) is "123456". Pattern.quote keeps the dots in the
        // address literal, and .* does not cross lines.
        Matcher code = Pattern.compile("to " + Pattern.quote(email) + " .* code is (\\d{6})")
                .matcher(new String(Files.readAllBytes(new File("stubs/server/run/server.log").toPath()), StandardCharsets.UTF_8));
        assertTrue(code.find());
        ((EditText) confirm.findViewById(R.id.vCode)).setText(code.group(1));
        confirm.findViewById(R.id.buttonVerif).performClick();
        // Confirming opens the main drawer, which puts up the dialog; the drawer itself is not
        // kept.
        Host.next(confirm, 20000);
        // Searches every dialog shown so far for the first CookiesDialog; get() fails the test if
        // none was shown.
        CookiesDialog dialog = (CookiesDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CookiesDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The next activity that the screen started of the given class (the battery prompt comes first). */
    private static Intent next(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        Host.idleUntil(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // Intents of other classes, or with no component, are read and dropped; a match found
            // earlier is kept, so the wait stops at the first screen of that class.
            found[0] = i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()) ? i : found[0];
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** Waits for the toast that tells the backend took the settings. */
    private static void saved(Context context) {
        // Looks the text up from resources so the check holds in any locale; only the latest toast
        // is compared.
        String text = context.getString(R.string.changes_saved);
        Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private static void assertFlags(boolean on) throws Exception {
        JSONObject me = new JSONObject(Host.api("users/me"));
        for (String flag : FLAGS) {
            // The flag's name is the failure message, so a failure shows which field differs.
            assertEquals(flag, on, me.getBoolean(flag));
        }
    }
}
