/*
 * Sign-up step 1 tests, each reaching the form through the login screen's register link. A valid
 * form must pass a RegisterRequest to the code screen and make the server mail a six-digit code.
 * The two legal links must load pages the server serves. Local checks and an address already in
 * use must stop the flow before the next screen.
 */
package com.lanlenex.fabhouse.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.requests.RegisterRequest;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.signup.confirmeCode.ConfirmCodeActivity;
import com.lanlenex.fabhouse.ui.termOfUses.TermOfUseViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** Sign-up step 1, reached from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void filledFormSendsCodeAndOpensCodeScreen() throws Exception {
        String email = "signup-" + UUID.randomUUID() + "@fabhouse.test";
        SignUpActivity signUp = open();
        // The address is typed with a leading space and in upper case, and the request must carry
        // the generated lower-case address, as the check below shows.
        fill(signUp, " " + email.toUpperCase(), "Fabhouse1!", true);
        signUp.getButtonRegister().performClick();
        ConfirmCodeActivity code = (ConfirmCodeActivity) Host.next(signUp, 10000);
        // The form data reaches the code screen as a serialized RegisterRequest under "request".
        RegisterRequest request = (RegisterRequest) code.getIntent().getSerializableExtra("request");
        assertEquals(email, request.getEmail());
        assertEquals("Rita", request.getFirsName());
        String log = new String(Files.readAllBytes(new File("stubs/server/run/server.log").toPath()), StandardCharsets.UTF_8);
        // Dots are escaped for the regex, and the UUID part holds only hex digits and hyphens;
        // "(en)" expects the mail in English.
        assertTrue(log.matches("(?s).*\\[mail] to " + email.replace(".", "\\.") + " \\(en\\): .* code is \\d{6}.*"));
    }

    @Test
    public void termsLinksOpenTheServersPages() throws Exception {
        SignUpActivity signUp = open();
        signUp.findViewById(R.id.btnTermOfUse).performClick();
        assertEquals("http://127.0.0.1:8080/docs/general-terms-and-conditions.html", shownUrl(signUp));
        signUp.findViewById(R.id.btnMendatoryInfoBtn).performClick();
        assertEquals("http://127.0.0.1:8080/docs/personal-data-protection.html", shownUrl(signUp));
    }

    @Test
    public void untickedTermsAndDifferentRepeatAreRefused() {
        SignUpActivity signUp = open();
        // A mismatched repeat and unticked terms, so one click must raise both errors and start
        // nothing.
        fill(signUp, "rita@fabhouse.test", "Fabhouse2!", false);
        signUp.getButtonRegister().performClick();
        Host.idleUntil(() -> true, 0);
        assertNotNull(signUp.getCbTermOfUse().getError());
        assertEquals(signUp.getString(R.string.error_password_does_not_match), signUp.getrPWDRegisterForm().getError().toString());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void usedEmailShowsToast() {
        SignUpActivity signUp = open();
        // The address of an existing account, so the server refuses it after the form passes.
        fill(signUp, "emma@fabhouse.test", "Fabhouse1!", true);
        signUp.getButtonRegister().performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(signUp.getString(R.string.email_already_used2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    private static SignUpActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnGoToRegister).performClick();
        return (SignUpActivity) Host.next(login, 5000);
    }

    /**
     * The password is always Fabhouse1!, so the repeat argument alone decides whether the two
     * fields match.
     */
    private static void fill(SignUpActivity signUp, String email, String repeat, boolean terms) {
        signUp.getFirsNameRegisterForm().setText("Rita");
        signUp.getLastNameRegisterForm().setText("Register");
        signUp.getEmailRegisterForm().setText(email);
        signUp.getPwdRegisterForm().setText("Fabhouse1!");
        signUp.getrPWDRegisterForm().setText(repeat);
        signUp.getCbTermOfUse().setChecked(terms);
    }

    /** Starts the viewer that the link asked for; returns the page it loads, after checking the server has it. */
    private static String shownUrl(SignUpActivity signUp) throws Exception {
        // Each link starts a TermOfUseViewer; the URL it loaded is then fetched directly and must
        // answer 200, so a page missing on the server fails the test.
        TermOfUseViewer viewer = (TermOfUseViewer) Host.next(signUp, 5000);
        String url = shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        return url;
    }
}
