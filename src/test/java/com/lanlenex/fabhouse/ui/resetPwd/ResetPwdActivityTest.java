/*
 * End-to-end test of password recovery. The test registers a fresh account over HTTP, asks the
 * server for a recovery mail, finds the reset link in the server log, and opens it through the
 * manifest's intent filter. After the app sets the new password, direct REST logins confirm that
 * the new password works and the old one fails. Two more tests cover a mismatched repeat and an
 * unknown token. post() and json() talk to the server without going through the app.
 */
package com.lanlenex.fabhouse.ui.resetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The e-mailed reset link opens the app, which sets the new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    /**
     * Base of the REST endpoints on the local server; Parse sign-up uses the /parse path on the
     * same host.
     */
    private static final String API = "http://127.0.0.1:8080/api/";

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void mailedLinkSetsNewPasswordAndOpensMain() throws Exception {
        // A random UUID keeps the address unused, so the account and its mails belong to this run
        // alone.
        String email = "reset-" + UUID.randomUUID() + "@fabhouse.test";
        register(email);
        post(API + "v1/users/password/recover", json("email", email));
        // Captures the run of non-space characters after " at " in this address's mail line, which
        // is the link opened below.
        Matcher link = Pattern.compile("\\[mail] to " + Pattern.quote(email) + ": .* at (\\S+)")
                .matcher(new String(Files.readAllBytes(new File("stubs/server/run/server.log").toPath()), StandardCharsets.UTF_8));
        assertTrue(link.find());

        ResetPwdActivity reset = open(link.group(1));
        reset.getPwdResetForm().setText("Renewed42");
        reset.getrPWDResetForm().setText("Renewed42");
        reset.getButtonReset().performClick();
        assertTrue(Host.next(reset, 20000) instanceof Main2Activity);
        // The app also signed into Parse as the same user.
        assertEquals(email, FabHouseApp.currentUser.getUsername());
        assertTrue(post(API + "v1/users/login", json("email", email, "password", "Renewed42")).contains("LOGIN_SUCCESS"));
        // Fabhouse1! is the password given at registration, so it must now be refused.
        assertTrue(post(API + "v1/users/login", json("email", email, "password", "Fabhouse1!")).contains("LOGIN_FAILED"));
    }

    @Test
    public void differentRepeatIsRefusedOnTheField() {
        // This token never reaches the server: the mismatch is refused on the repeat field first,
        // as the null toast below shows.
        ResetPwdActivity reset = open("http://127.0.0.1:8080/reset-password?token=unused");
        reset.getPwdResetForm().setText("Renewed42");
        reset.getrPWDResetForm().setText("Renewed43");
        reset.getButtonReset().performClick();
        Host.idleUntil(() -> true, 0);
        // The repeat field reports error_field_required, not a separate mismatch message.
        assertEquals(reset.getString(R.string.error_field_required), reset.getrPWDResetForm().getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownTokenShowsToastAndStays() {
        ResetPwdActivity reset = open("http://127.0.0.1:8080/reset-password?token=" + UUID.randomUUID());
        reset.getPwdResetForm().setText("Renewed42");
        reset.getrPWDResetForm().setText("Renewed42");
        reset.getButtonReset().performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(reset.getString(R.string.veuillez_verifier_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    /** Opens the link as the browser would: a VIEW intent that the manifest's filter resolves. */
    private static ResetPwdActivity open(String link) {
        // Resolving the intent asserts that the manifest maps the browsable link to
        // ResetPwdActivity; setClassName then makes it explicit for Host.start.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ResetPwdActivity.class.getName(), target.activityInfo.name);
        return (ResetPwdActivity) Host.start(view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }

    /** An account made earlier in the app: REST sign-up with the mailed code, and its Parse user. */
    private static void register(String email) throws Exception {
        // The server mails a six-digit code, which is read back from the log and sent with the v2
        // sign-up; a Parse user with the same address and password is then created.
        post(API + "v2/users/send-verif-email", json("email", email));
        Matcher code = Pattern.compile("to " + Pattern.quote(email) + " .* code is (\\d{6})")
                .matcher(new String(Files.readAllBytes(new File("stubs/server/run/server.log").toPath()), StandardCharsets.UTF_8));
        assertTrue(code.find());
        post(API + "v2/users", json("email", email, "password", "Fabhouse1!", "first_name", "Rita", "last_name", "Reset",
                "verif_code", code.group(1)));
        post("http://127.0.0.1:8080/parse/users", json("username", email, "email", email, "password", "Fabhouse1!"));
    }

    private static String json(String... pairs) {
        // Builds a flat object in which every value is a quoted string, e.g. json("a", "1", "b",
        // "2"): at i=0 no comma is added and at i=2 one is, giving {"a":"1","b":"2"}. Arguments
        // must come in key/value twos, and an odd count throws ArrayIndexOutOfBoundsException.
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            b.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        return b.append('}').toString();
    }

    private static String post(String url, String body) throws Exception {
        // setDoOutput makes the request a POST, and every call carries the same Parse headers.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Parse-Application-Id", "fabhouse");
        c.setRequestProperty("X-Parse-Client-Key", "fabhouse-client-key");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above are read from the error stream, so refusals come back as text
        // for callers to match instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
