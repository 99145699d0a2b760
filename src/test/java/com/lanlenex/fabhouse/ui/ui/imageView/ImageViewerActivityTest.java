/*
 * Robolectric tests of the viewer for a user's own event photos, run end to end against the
 * backend on a local port. Each test starts with viewer(), which logs in, posts two photos through
 * call(), then walks from the drawer to the past-event list, the event page, its gallery grid and
 * the first tile. The ids and image paths that viewer() stores in photos are what the later
 * download and delete checks compare against. tap() runs the work each click posts, so every
 * assertion sees the screen after the click has been handled.
 */
package com.lanlenex.fabhouse.ui.ui.imageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.views.quiltView.QuiltView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Scanner;

/** The viewer on one's own event photos (past event → gallery → photo): swipe, download and delete. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    /** The photos this test put in yann's event 50, "Walk 1" then "Walk 2": id and image path. */
    private final JSONObject[] photos = new JSONObject[2];

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Logs yann in, adds two photos of his to his past event, and opens the newer from the event's gallery. */
    private ImageViewerActivity viewer() throws Exception {
        Activity main = Host.login("yann.photo@fabhouse.test");
        // Empties the queue of started activities so that Host.next below only sees activities
        // started by the drawer navigation.
        shadowOf(main).clearNextStartedActivities();
        // The PNG is read from a path relative to the test's working directory and base64-encoded
        // so it can travel inside the JSON body as a data URI.
        String png = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/server/public/storage/gallery/p3.png")));
        // Two passes post "Walk 1", then "Walk 2". Each response's data[0] (id and image path)
        // lands in photos[i], so photos[0] is always the older photo.
        for (int i = 0; i < 2; i++) {
            photos[i] = new JSONObject(call("POST", "events/50/add-photos", "{\"legend\":\"Walk " + (i + 1)
                    + "\",\"files\":[\"data:image/png;base64," + png + "\"]}")).getJSONArray("data").getJSONObject(0);
        }

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_past_event, 0);
        // The list and its adapter only exist after the fragment has been shown and the backend
        // has answered, so the test waits for both.
        Host.idleUntil(() -> main.findViewById(R.id.pastEventRV) != null
                && ((RecyclerView) main.findViewById(R.id.pastEventRV)).getAdapter() != null, 10000);
        RecyclerView rows = main.findViewById(R.id.pastEventRV);
        // A RecyclerView creates no view holders until it has been measured and laid out. Without
        // this, findViewHolderForAdapterPosition(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Activity event = Host.next(main, 2000);
        // Row 0 is taken to be the event the photos were posted to, and its title confirms it
        // before the gallery is opened.
        Host.idleUntil(() -> "Photo Walk".equals(((TextView) event.findViewById(R.id.eventNameTv)).getText().toString()), 10000);
        tap(event.findViewById(R.id.btnGotoGallery));
        Host.idleUntil(() -> event.findViewById(R.id.quilt) != null
                && ((QuiltView) event.findViewById(R.id.quilt)).quilt.getChildCount() > 0, 10000);
        QuiltView quilt = event.findViewById(R.id.quilt);
        // Each child of the grid is a container whose first child is the clickable tile. The first
        // tile opens "Walk 2", the newer photo.
        tap(((ViewGroup) quilt.quilt.getChildAt(0)).getChildAt(0));
        ImageViewerActivity viewer = (ImageViewerActivity) Host.next(event, 2000);
        // The viewer opens on photos[1], and the swipe below moves it to photos[0].
        assertEquals("Walk 2", ((TextView) viewer.findViewById(R.id.imgDiscreption)).getText().toString());
        return viewer;
    }

    @Test
    public void swipedToOwnPhotoDownloadsAndDeletesThatPhoto() throws Exception {
        ImageViewerActivity viewer = viewer();
        assertEquals("Yann Photo", ((TextView) viewer.findViewById(R.id.ownerName)).getText().toString());
        View image = viewer.findViewById(R.id.imageView);
        long t = SystemClock.uptimeMillis();
        // A right-to-left drag from x=700 through 400 to 100, 600 px over 40 ms, moves the viewer
        // from "Walk 2" to "Walk 1".
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("Walk 1", ((TextView) viewer.findViewById(R.id.imgDiscreption)).getText().toString());
        // The delete button shows because the swiped-to photo belongs to the logged-in user.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btnDelete).getVisibility());

        tap(viewer.findViewById(R.id.btnDownload));
        Host.idleUntil(() -> "Image Saved".equals(ShadowToast.getTextOfLatestToast()), 10000);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, and its URI is the server root plus photos[0]'s image
        // path, which proves the download follows the swipe and not the first photo opened.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1:8080/" + photos[0].getString("image"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        tap(viewer.findViewById(R.id.btnDelete));
        // The delete asks for confirmation, and the viewer only finishes once the backend has
        // accepted the delete.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        Host.idleUntil(viewer::isFinishing, 10000);
        String gallery = Host.api("events/50/gallery");
        // The trailing comma in each pattern stops an id such as 12 from matching inside 123.
        assertFalse(gallery.contains("\"id\":" + photos[0].getInt("id") + ","));
        assertTrue(gallery.contains("\"id\":" + photos[1].getInt("id") + ","));
    }

    @Test
    public void photoAlreadyGoneLeavesTheViewerUsable() throws Exception {
        ImageViewerActivity viewer = viewer();
        // Deleting "Walk 2" directly on the backend makes the viewer's own delete of the photo it
        // shows fail.
        call("DELETE", "events/50/gallery/" + photos[1].getInt("id"), null);
        tap(viewer.findViewById(R.id.btnDelete));
        // The click is not followed by idling, so the loading dialog it opens is still the latest
        // dialog and still showing when checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Host.idleUntil(() -> !loading.isShowing(), 10000);
        assertEquals("The image not deleted , try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());
    }

    /** The backend, as this session's user. */
    private static String call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + AppPreferencesHelper.getAccessToken());
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes("UTF-8"));
        }
        try (Scanner s = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream())) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Clicks, then idles with a condition that already holds, so the work the click posted runs
     * before the caller's next step.
     */
    private static void tap(View v) {
        v.performClick();
        Host.idleUntil(() -> true, 0);
    }
}
