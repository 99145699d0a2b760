package com.lanlenex.fabhouse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.parse.livequery.ParseLiveQueryClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The host's part that Android would play: trusts the push stand-in's certificate, grants the
 * permissions the push SDK checks, runs the main looper and starts the activities the app asks for.
 */
public final class Host {

    private Host() {
    }

    /**
     * Trusts stubs/server/run/pushy.crt for HTTPS and grants the run-time permissions. Also names the VM
     * as Android's, so that Retrofit hands its callbacks to the main looper as it does on a device.
     */
    public static void prepare() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        // ButterKnife ignores clicks until the looper has run once after the previous click; a test that
        // ended right after a click would leave the next test's clicks dead.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        try (InputStream in = new FileInputStream("stubs/server/run/pushy.crt")) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            store.setCertificateEntry("stand-in", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * Ends a test only once what it started has been handled: stops the live queries of the screens it leaves open,
     * then settles; otherwise an answer still under way would reach the next test's main looper.
     */
    public static void finish() {
        settle(true);
    }

    /** Runs the main looper until no request, query or background task is under way and nothing is left to handle. */
    public static void settle() {
        settle(false);
    }

    private static void settle(boolean stopPolls) {
        try {
            Field poller = ParseLiveQueryClient.class.getDeclaredField("POLLER");
            poller.setAccessible(true);
            Field network = Class.forName("com.parse.ParseRequest").getDeclaredField("NETWORK_EXECUTOR");
            network.setAccessible(true);
            ThreadPoolExecutor polls = (ThreadPoolExecutor) poller.get(null);
            ThreadPoolExecutor[] workers = {(ThreadPoolExecutor) network.get(null),
                    (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR, (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR};
            long end = System.currentTimeMillis() + 30000;
            for (int quiet = 0; quiet < 3; Thread.sleep(20)) {
                // An answer that is handled may subscribe again.
                if (stopPolls) {
                    for (Runnable poll : polls.getQueue()) {
                        ((Future<?>) poll).cancel(false);
                    }
                    polls.purge();
                }
                shadowOf(Looper.getMainLooper()).idle();
                boolean busy = polls.getActiveCount() > 0 || Thread.getAllStackTraces().keySet().stream()
                        .anyMatch(t -> t.getName().startsWith("OkHttp http")); // OkHttp names a thread so while its call runs
                for (ThreadPoolExecutor worker : workers) {
                    busy |= worker.getActiveCount() > 0 || !worker.getQueue().isEmpty();
                }
                quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("still busy after 30 s");
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds; fails after the time-out. */
    public static void idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and starts it as the system would. */
    public static Activity next(Activity from, long millis) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        return start(started[0]);
    }

    /** Starts the activity that the intent names, through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Types the email and the seeded password into a new login screen and taps its button; returns that screen.
     * Screens started before are dropped first (the started list is the whole app's), so the next one is this login's.
     */
    public static LoginActivity submitLogin(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).clearNextStartedActivities();
        login.getEmailLoginForm().setText(email);
        login.getPasswordLoginForm().setText("Fabhouse1!");
        login.getButtonLogin().performClick();
        return login;
    }

    /** Logs in through the login screen and waits until it asks for its next screen, which is left unstarted. */
    public static void loginWithoutOpening(String email) {
        LoginActivity login = submitLogin(email);
        idleUntil(() -> shadowOf(login).getNextStartedActivity() != null, 20000);
    }

    /** Logs in through the login screen, starts the screen that it opens (the main drawer) and waits for its answers. */
    public static Activity login(String email) {
        Activity main = next(submitLogin(email), 60000);
        settle();
        return main;
    }

    /** Logs in and waits until home's event date takes taps. */
    public static Activity home(String email) {
        Activity main = login(email);
        idleUntil(() -> {
            View date = main.findViewById(R.id.eventDateTV);
            return date != null && date.hasOnClickListeners();
        }, 20000);
        return main;
    }

    /** Taps home's event date and waits for the event page to hold that event's details and its other answers. */
    public static EventDetailsActivity openEvent(Activity main, int eventId) {
        EventDetailsActivity.eventDetailsResponce = null;
        main.findViewById(R.id.eventDateTV).performClick();
        EventDetailsActivity page = (EventDetailsActivity) next(main, 5000);
        // Opened from home, the page sits above the main screen in its task.
        shadowOf(page).setIsTaskRoot(false);
        idleUntil(() -> EventDetailsActivity.eventDetailsResponce != null
                && EventDetailsActivity.eventDetailsResponce.getId() == eventId, 10000);
        settle();
        return page;
    }

    /** Opens event 1's page anew, then the section behind the button; has the system make the page again and returns the section's pager. */
    public static ViewPager remadeSection(Activity main, int button) {
        EventDetailsActivity first = openEvent(main, 1, 1, "Product Design Sprint");
        ActivityController<EventDetailsActivity> page = Robolectric.buildActivity(EventDetailsActivity.class, first.getIntent()).setup();
        settle();
        page.get().findViewById(button).performClick();
        settle();
        page.recreate();
        settle();
        return page.get().findViewById(R.id.viewpagePastEvent);
    }

    /** The controller that started the activity (or the one that the activity was made again from). */
    public static ActivityController<?> controller(Activity activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /**
     * Logs in, opens the drawer's section with a stale session and destroys the main screen before the section's
     * answer (a 401) comes in; that answer must be dropped.
     */
    public static void leaveWhileAsking(String email, int item, Class<? extends Fragment> section) {
        FragmentActivity main = (FragmentActivity) login(email);
        AppPreferencesHelper.setAccessToken("stale");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shown(main).getParentFragmentManager().executePendingTransactions();
        org.junit.Assert.assertTrue(section.isInstance(shown(main)));
        controller(main).pause().stop().destroy();
        settle();
    }

    /** The section that the main drawer's nav host shows, or the screen put in its place. */
    public static Fragment shown(FragmentActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return f instanceof NavHostFragment ? f.getChildFragmentManager().getPrimaryNavigationFragment() : f;
    }

    /** Swipes home's event slider to the event at index, opens its page and waits for its title there. */
    public static EventDetailsActivity openEvent(Activity main, int index, int eventId, String title) {
        ((ViewPager) main.findViewById(R.id.safetyFirstVP)).setCurrentItem(index, false);
        EventDetailsActivity page = openEvent(main, eventId);
        idleUntil(() -> shows(page.findViewById(R.id.eventNameTv), title), 10000);
        return page;
    }

    /** GET on the REST backend (path under /api/v1/) with the logged-in user's token; the answer's body. */
    public static String api(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/v1/" + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + AppPreferencesHelper.getAccessToken());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The device's topics at the push stand-in, sorted. */
    public static String topics(String token) {
        try (Scanner s = new Scanner(new URL("https://127.0.0.1:8443/devices/" + token + "/topics").openStream())) {
            JSONArray a = new JSONObject(s.useDelimiter("\\A").next()).getJSONArray("topics");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(a.getString(i));
            Collections.sort(list);
            return list.toString();
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** True when the view, or a view inside it, shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView)
            return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Parse's REST API with the master key, as another client of the server would call it; no body reads. */
    public static String parse(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/parse/" + path).openConnection();
            c.setRequestProperty("X-Parse-Application-Id", "fabhouse");
            c.setRequestProperty("X-Parse-Master-Key", "fabhouse-master-key");
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the action with the REST server out of reach: the API clients made meanwhile fail to connect. */
    public static void offline(Runnable action) {
        java.net.ProxySelector system = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public List<java.net.Proxy> select(java.net.URI uri) {
                return uri.getPort() != 8080 ? system.select(uri) : List.of(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new java.net.InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            java.net.ProxySelector.setDefault(system);
        }
    }

    /** Ends the logged-in user's session on the backend, as an expiry would: the app's next calls are answered 401. */
    public static void endSession() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/v1/users/logout").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", "Bearer " + AppPreferencesHelper.getAccessToken());
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
            org.junit.Assert.assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
