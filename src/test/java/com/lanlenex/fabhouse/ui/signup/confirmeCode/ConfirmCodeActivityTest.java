/*
 * Sign-up step 2 tests. Each starts with signUp(), which submits step 1 with a unique address so
 * that the server mails a code. codes() reads the codes back from the server log, and verify()
 * types one in. The tests cover account creation with the mailed code, a resend, three wrong codes
 * leading to ThreeAttemptsDialog, and a refused domain.
 */
package com.lanlenex.fabhouse.ui.signup.confirmeCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.signup.SignUpActivity;
import com.lanlenex.fabhouse.views.ThreeAttemptsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-up step 2, the code mailed by step 1. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void mailedCodeCreatesAccountAndOpensMain() {
        String email = "code-" + UUID.randomUUID() + "@fabhouse.test";
        ConfirmCodeActivity confirm = signUp(email);
        // get(0) is the first code mailed to this address, the one sent by step 1.
        Activity main = verify(confirm, codes(email).get(0), 20000);
        assertTrue(main instanceof Main2Activity);
        // FROM marks that Main2Activity was reached by registration rather than login.
        assertEquals("REGISTER", main.getIntent().getStringExtra("FROM"));
        assertEquals(email, AppPreferencesHelper.getCurrentUserInfo().getEmail());
        // Both the stored user and the Parse current user hold the new address.
        assertEquals(email, FabHouseApp.currentUser.getUsername());
        assertTrue(FabHouseApp.currentUser.isAuthenticated());
        assertEquals(confirm.getString(R.string.welcome_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resendMailsAnotherCode() {
        String email = "resend-" + UUID.randomUUID() + "@fabhouse.test";
        ConfirmCodeActivity confirm = signUp(email);
        confirm.findViewById(R.id.resendCodeBtn).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(confirm.getString(R.string.email_send), ShadowToast.getTextOfLatestToast());
        // One code from step 1 plus one from the resend makes two for this address.
        assertEquals(2, codes(email).size());
    }

    @Test
    public void wrongCodesShowToastsThenTheThreeAttemptsDialog() {
        ConfirmCodeActivity confirm = signUp("tries-" + UUID.randomUUID() + "@fabhouse.test");
        for (int i = 0; i < 3; i++) {
            // Reset each round so that each wrong code must produce its own toast.
            ShadowToast.reset();
            assertNull(verify(confirm, "000000", 10000));
            assertEquals(confirm.getString(R.string.veuillez_verifier_login), ShadowToast.getTextOfLatestToast());
        }
        // On the fourth tap, with the last wrong code still typed, the dialog is shown instead of
        // another toast.
        confirm.findViewById(R.id.buttonVerif).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThreeAttemptsDialog && dialog.isShowing());
        // Answering yes on the dialog finishes the code screen.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void domainNotAllowedIsRefused() {
        String email = "rita-" + UUID.randomUUID() + "@blocked.test";
        ConfirmCodeActivity confirm = signUp(email);
        // A genuine mailed code is still refused for this domain, and no activity starts.
        assertNull(verify(confirm, codes(email).get(0), 10000));
        assertEquals(confirm.getString(R.string.not_allowed_to_register), ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
    }

    /** Step 1 as the user fills it in. */
    private static ConfirmCodeActivity signUp(String email) {
        // Built directly rather than from login, since reaching step 1 is tested separately.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.getFirsNameRegisterForm().setText("Rita");
        signUp.getLastNameRegisterForm().setText("Code");
        signUp.getEmailRegisterForm().setText(email);
        signUp.getPwdRegisterForm().setText("Fabhouse1!");
        signUp.getrPWDRegisterForm().setText("Fabhouse1!");
        signUp.getCbTermOfUse().setChecked(true);
        signUp.getButtonRegister().performClick();
        return (ConfirmCodeActivity) Host.next(signUp, 10000);
    }

    /** Types the code, taps verify (enabled by the sixth figure); returns the started activity or null after a toast. */
    private static Activity verify(ConfirmCodeActivity confirm, String code, long millis) {
        ((EditText) confirm.findViewById(R.id.vCode)).setText(code);
        // The enabled state is checked first, since a disabled button would ignore the click.
        assertTrue(confirm.findViewById(R.id.buttonVerif).isEnabled());
        confirm.findViewById(R.id.buttonVerif).performClick();
        // Success and refusal both end in a toast (welcome or refusal), so any toast ends the
        // wait; whether an intent was started then decides the result.
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, millis);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        // Host.start launches the intent the screen asked for and returns that activity.
        return next == null ? null : Host.start(next);
    }

    /** The codes the server mailed to the address, oldest first. */
    private static List<String> codes(String email) {
        try {
            // Reads the whole log on each call, so later calls also see earlier codes; each match
            // adds its six digits in log order.
            String log = new String(Files.readAllBytes(new File("stubs/server/run/server.log").toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("to " + Pattern.quote(email) + " .* code is (\\d{6})").matcher(log);
            List<String> found = new ArrayList<>();
            while (m.find()) {
                found.add(m.group(1));
            }
            return found;
        } catch (IOException e) {
            // Turns the checked IOException into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
