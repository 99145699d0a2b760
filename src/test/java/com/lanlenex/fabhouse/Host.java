package com.lanlenex.fabhouse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.parse.livequery.ParseLiveQueryClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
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
        // A screen that an earlier test left open keeps its live queries, whose events would reach this test.
        Field poller = ParseLiveQueryClient.class.getDeclaredField("POLLER");
        poller.setAccessible(true);
        for (Runnable poll : ((ScheduledThreadPoolExecutor) poller.get(null)).getQueue()) {
            ((Future<?>) poll).cancel(false);
        }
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
}
