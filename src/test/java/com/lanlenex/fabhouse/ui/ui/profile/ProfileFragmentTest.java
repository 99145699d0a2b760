/*
 * Runs end-to-end Robolectric tests of the profile screen opened from the drawer: showing and
 * editing fields, refusing an empty first name, picking a new photo, switching language, logging
 * out online and offline, and the notification switches with their push topics. profile logs a
 * user in, opens the screen and finds its root view. Most tests then act through tap, which clicks
 * and runs queued work. The field main holds the logged-in activity; chooseFrench returns the
 * activity recreated after the language change rather than storing it. Results are checked against
 * the backend through Host.api and Host.topics, and against push registration through Pushy.
 */
package com.lanlenex.fabhouse.ui.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.news.NewsFragment;
import com.lanlenex.fabhouse.utils.LocaleHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import me.pushy.sdk.Pushy;

/** The profile, from the drawer: shown, edited, new photo, language, log out; and its notification switches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked image as a device does
public class ProfileFragmentTest {

    /**
     * The account most tests use; the expected name, site and saved values below match its backend
     * record.
     */
    private static final String WANDA = "wanda.profile@fabhouse.test";
    /**
     * Set by profile or by the header test, and read by chooseFrench and by the lambdas that wait
     * on toasts and push registration.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Logs the user in and opens the profile; returns the profile's view. */
    private View profile(String email) {
        main = (Main2Activity) Host.login(email);
        // Clears activities started during login, so later getNextStarted calls see only what the
        // profile starts.
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        Host.idleUntil(() -> main.findViewById(R.id.logoutBtn) != null, 5000);
        // Walks up from the logout button until it reaches a view that also holds the edit button;
        // that view is the profile's root for findViewById.
        View v = (View) main.findViewById(R.id.logoutBtn).getParent();
        while (v.findViewById(R.id.editProfileBtn) == null) v = (View) v.getParent();
        return v;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void editedFieldsAndNewPhotoReachTheBackend() throws Exception {
        View p = profile(WANDA);
        assertEquals("Wanda", text(p, R.id.tvName));
        assertEquals("wanda.profile@fabhouse.test", text(p, R.id.tvEmail));
        assertEquals("Lyon", ((Spinner) p.findViewById(R.id.tvSite)).getSelectedItem());

        // The edit button toggles the screen: the first tap enables the fields, and the second tap
        // saves them.
        tap(p.findViewById(R.id.editProfileBtn));
        assertTrue(p.findViewById(R.id.tvPosition).isEnabled());
        // nanoTime makes the position unique on each run, so the backend value cannot be left over
        // from an earlier run.
        String position = "QA lead " + System.nanoTime();
        ((EditText) p.findViewById(R.id.tvPosition)).setText(position);
        ((EditText) p.findViewById(R.id.tvPhone)).setText("+33 6 00 00 00 51");
        tap(p.findViewById(R.id.editProfileBtn));
        // The changes_saved toast marks the end of the save; the backend is only read after it.
        Host.idleUntil(() -> main.getString(R.string.changes_saved).equals(ShadowToast.getTextOfLatestToast()), 10000);
        JSONObject me = new JSONObject(Host.api("users/me"));
        assertEquals(position, me.getString("position"));
        assertEquals("+33 6 00 00 00 51", me.getString("phone"));
        // The drawer header's name, a static view on Main2Activity, follows the saved profile.
        assertEquals("Wanda Profile", Main2Activity.tvName.getText().toString());

        // The picker stand-in asks the system gallery; the gallery answers with a PNG file.
        String oldPhoto = me.getString("photo");
        tap(p.findViewById(R.id.btnImagePicker));
        // The picker button started an activity for a result. The picker in turn asks for an
        // image, is answered with a file URI to a temp copy of a PNG, and its own result is then
        // handed back to main.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        File png = File.createTempFile("pick", ".png");
        Files.copy(Paths.get("stubs/server/public/storage/users/8.png"), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Main gets exactly the result code and intent the picker finished with.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A picked photo shows cancel. The second tap of the picker button is followed by cancel
        // hiding and by a new photo path at the backend under storage/uploads/users/.
        assertEquals(View.VISIBLE, p.findViewById(R.id.btnCancel).getVisibility());
        tap(p.findViewById(R.id.btnImagePicker));
        Host.idleUntil(() -> p.findViewById(R.id.btnCancel).getVisibility() != View.VISIBLE, 10000);
        String photo = new JSONObject(Host.api("users/me")).getString("photo");
        assertNotEquals(oldPhoto, photo);
        assertTrue(photo.startsWith("storage/uploads/users/"));
    }

    @Test
    public void emptyFirstNameIsRefusedAndNothingIsSent() throws Exception {
        View p = profile(WANDA);
        tap(p.findViewById(R.id.editProfileBtn));
        EditText name = p.findViewById(R.id.tvName);
        // An empty first name must block the save, so the position edit made next is not stored
        // either.
        name.setText("");
        ((EditText) p.findViewById(R.id.tvPosition)).setText("Never saved");
        tap(p.findViewById(R.id.editProfileBtn));
        Host.idleUntil(() -> true, 1000);
        assertEquals(main.getString(R.string.error_field_required), name.getError().toString());
        // No toast at all shows that no save went through.
        assertNull(ShadowToast.getTextOfLatestToast());
        JSONObject me = new JSONObject(Host.api("users/me"));
        assertEquals("Wanda", me.getString("first_name"));
        assertNotEquals("Never saved", me.getString("position"));
    }

    @Test
    public void externalUserSeesTheCompanyAndNoSiteNewsOrCarpooling() {
        // An account at a partner company: its company row is shown, and the site row and the
        // site-bound notification rows are hidden.
        View p = profile("carla@partner.test");
        assertEquals(View.VISIBLE, p.findViewById(R.id.companyView).getVisibility());
        assertEquals("Partner GmbH", text(p, R.id.tvCompany));
        assertEquals(View.GONE, p.findViewById(R.id.siteView).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.newsNotifView).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.carpoolingNotifView).getVisibility());
    }

    @Test
    public void languageDialogSwitchesToFrenchAndLogoutEndsTheSession() throws Exception {
        profile(WANDA);
        Activity again = chooseFrench();
        View logout = again.findViewById(R.id.logoutBtn);

        // The token is kept from before the logout so it can be replayed. A 401 afterwards shows
        // the server revoked it, not only that the app dropped it.
        String token = AppPreferencesHelper.getAccessToken();
        tap(logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Logout opens the login screen and finishes the main screen.
        assertTrue(again.isFinishing());
        Host.idleUntil(() -> AppPreferencesHelper.getCurrentUserInfo() == null, 10000);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/v1/users/me").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, c.getResponseCode());
    }

    @Test
    public void logoutThatCannotReachTheServerStillDropsThePushRegistration() {
        profile(WANDA);
        // Waits for push registration so the offline logout has a registration to drop; the final
        // assert shows that it is dropped without the server.
        Host.idleUntil(() -> Pushy.isRegistered(main), 15000);
        Host.offline(() -> {
            tap(main.findViewById(R.id.logoutBtn));
            Host.idleUntil(() -> AppPreferencesHelper.getCurrentUserInfo() == null, 10000);
        });
        assertFalse(Pushy.isRegistered(main));
    }

    @Test
    public void emailConfirmationSwitchIsKeptForTheNextVisit() {
        Switch email = profile(WANDA).findViewById(R.id.switchAcceptEmail);
        // Tapping a switch flips it, so the value expected on the next visit is the opposite of
        // the current one.
        boolean on = !email.isChecked();
        tap(email);
        Host.idleUntil(() -> main.getString(R.string.changes_saved).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The header image reopens the profile, which must read the switch state again; Host.shown
        // returns the fragment now displayed.
        tap(Main2Activity.imgProfile);
        assertEquals(on, ((Switch) Host.shown(main).getView().findViewById(R.id.switchAcceptEmail)).isChecked());
    }

    /** The profile opened from the drawer header is put over the nav host; the language change keeps the main screen. */
    @Test
    public void languageChosenInTheProfileFromTheHeaderKeepsTheDrawer() {
        main = (Main2Activity) Host.login(WANDA);
        // Opens the profile from the header image instead of the drawer menu.
        Main2Activity.imgProfile.performClick();
        Main2Activity again = (Main2Activity) chooseFrench();
        Menu menu = ((NavigationView) again.findViewById(R.id.nav_view)).getMenu();
        // The French title of the news item shows that the recreated drawer uses the new locale.
        assertEquals("Actualités", menu.findItem(R.id.nav_news).getTitle().toString());
        menu.performIdentifierAction(R.id.nav_news, 0);
        // Reaching NewsFragment shows that drawer navigation still works after the profile was put
        // over the nav host.
        Host.idleUntil(() -> Host.shown(again) instanceof NewsFragment, 5000);
    }

    /** Chooses Français in the shown profile's language dialog; returns the main screen recreated in French, the profile still shown. */
    private Activity chooseFrench() {
        tap(main.findViewById(R.id.langSelectorBtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFr).performClick();
        // A language change recreates the activity, so the old instance is destroyed and
        // Host.controller supplies the new one.
        Host.idleUntil(main::isDestroyed, 5000);
        assertEquals("fr", LocaleHelper.getLanguage(main));
        Activity again = Host.controller(main).get();
        Host.idleUntil(() -> again.findViewById(R.id.logoutBtn) != null, 5000);
        View logout = again.findViewById(R.id.logoutBtn);
        // The button's label is in its first child and must now be in French.
        assertEquals("Se déconnecter", ((TextView) ((ViewGroup) logout).getChildAt(0)).getText().toString());
        return again;
    }

    @Test
    public void notificationSwitchesSaveTheFlagsAndPushTopicsFollow() throws Exception {
        // A separate account whose four notification flags all start on, so switching them does
        // not disturb the other tests.
        View p = profile("xavier.notif@fabhouse.test");
        Host.idleUntil(() -> Pushy.isRegistered(main), 15000);
        // The device token is the key for reading this device's topics from the push backend.
        String token = Pushy.getDeviceCredentials(main).token;
        waitFor(() -> Host.topics(token).equals("[news_en, notices_en]"));

        // Each topic update drops both topics before taking back those that apply, so only the
        // settled state is compared.
        tap(p.findViewById(R.id.switchNews));
        // Flags are in the order news, chat, carpooling, others; switching news off leaves the
        // English notices topic only.
        waitFor(() -> flags().equals("false true true true") && Host.topics(token).equals("[notices_en]"));
        tap(p.findViewById(R.id.switchNews));
        waitFor(() -> flags().equals("true true true true") && Host.topics(token).equals("[news_en, notices_en]"));

        // The master switch turns every category off and drops the push registration, then all back on
        // under a new one. The new registration's topics are not compared: the app sets them from
        // whichever of the switches' overlapping answers it handles last, so they vary from run to run.
        Switch all = p.findViewById(R.id.switchAllNotif);
        tap(all);
        assertFalse(((Switch) p.findViewById(R.id.switchOther)).isChecked());
        waitFor(() -> flags().equals("false false false false") && !Pushy.isRegistered(main));
        tap(all);
        waitFor(() -> flags().equals("true true true true") && Pushy.isRegistered(main));
        // A different token shows the master switch made a fresh push registration, not a reuse of
        // the old one.
        assertNotEquals(token, Pushy.getDeviceCredentials(main).token);
    }

    /** The four notification flags at the backend: news, chat, carpooling, others. */
    private static String flags() throws Exception {
        // Joins the flags with spaces so one string equality checks all four; with only news off
        // it reads "false true true true".
        JSONObject u = new JSONObject(Host.api("users/me"));
        return u.getBoolean("is_notif_news") + " " + u.getBoolean("is_notif") + " "
                + u.getBoolean("is_notif_car_pooling") + " " + u.getBoolean("others");
    }

    /** Runs the app until the backends agree, asking them five times a second. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after 15 seconds; with 200 ms per round that is about 75 checks before the
        // assert fails.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Runs the app's queued work between checks, so answers the app has received get
            // handled before the next check.
            Host.idleUntil(() -> true, 0);
            Thread.sleep(200);
        }
    }

    private static void tap(View v) {
        v.performClick();
        // An always-true condition with no timeout just runs what the click queued.
        Host.idleUntil(() -> true, 0);
    }
}
