/*
 * Drives the app end to end under Robolectric. It logs in, opens the photo wall from the drawer,
 * and taps the third folder to open its paged gallery. It then runs load-more online and offline,
 * a refresh, and the image viewer's fling. tiles counts what the QuiltView shows, pull fakes a
 * drag on the refresh layout, and tap clicks and lets queued work run. pull waits for any running
 * refresh before and after its gesture, so gestures never overlap.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.imageView.ImageViewerActivity;
import com.lanlenex.fabhouse.views.quiltView.QuiltView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The photo wall → a house's gallery (refresh, load more) → the image viewer (swipe). */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void wallOpensAPagedGalleryAndTheViewerSwipesThroughIt() throws Exception {
        Activity main = Host.login("alice@fabhouse.test");
        // Drops activities started during login, so the activity Host.next returns below is the
        // one the folder tap launches.
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_photo_mur, 0);
        // The third folder becoming visible is the sign that the wall has loaded; the first two
        // folders are then checked, and the empty-wall view must be hidden.
        Host.idleUntil(() -> main.findViewById(R.id.photoFolder3) != null
                && main.findViewById(R.id.photoFolder3).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.photoFolder1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.photoFolder2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_wall_view).getVisibility());

        tap(main.findViewById(R.id.photoFolder3));
        Activity gallery = Host.next(main, 2000);
        // The gallery gets its house id through the "fabhouse" extra; the same id is in the API
        // path read further down.
        assertEquals(616, gallery.getIntent().getIntExtra("fabhouse", 0));
        QuiltView quilt = gallery.findViewById(R.id.quilt);
        MaterialRefreshLayout refresh = gallery.findViewById(R.id.refresh);
        // The first page fills 20 tiles; the later counts are measured against this.
        Host.idleUntil(() -> tiles(quilt) == 20, 10000);
        // A load-more that cannot reach the server leaves page 2 for the next one.
        Host.offline(() -> pull(refresh, quilt, -300));

        // Pages 2 and 3 (the last one empty), then load-more stops; a refresh starts again from page 1
        // and turns load-more back on.
        pull(refresh, quilt, -300);
        // This load-more fetches page 2, which the offline attempt left unfetched, so the count
        // rises above 20.
        Host.idleUntil(() -> tiles(quilt) > 20, 10000);
        // all is the count with pages 1 and 2. The next pull fetches the empty page 3, which turns
        // load-more off, so the pull after it adds nothing.
        int all = tiles(quilt);
        pull(refresh, quilt, -300);
        pull(refresh, quilt, -300);
        // A positive dy drags down from the top and refreshes, which drops the gallery back to
        // page 1's 20 tiles.
        pull(refresh, quilt, 600);
        Host.idleUntil(() -> tiles(quilt) == 20, 10000);
        // The refresh turned load-more back on, so this pull brings page 2 back and the count
        // returns to all.
        pull(refresh, quilt, -300);
        Host.idleUntil(() -> tiles(quilt) == all, 10000);

        // Two neighbours of page 1 with different titles: the viewer opens the first, a right-to-left
        // fling shows the second.
        JSONArray page = new JSONObject(Host.api("photos-wall/616?page=1")).getJSONArray("data");
        // Advances i to the first item whose title differs from the next item's, so the fling
        // visibly changes the title.
        int i = 0;
        while (page.getJSONObject(i).getString("title").equals(page.getJSONObject(i + 1).getString("title"))) i++;
        // Tiles sit three to a row, so item i is in row i / 3 at column i % 3; for example, i = 4
        // is row 1, column 1.
        tap(((ViewGroup) quilt.quilt.getChildAt(i / 3)).getChildAt(i % 3));
        // The click only records the start, so the intent is read back and its activity is started
        // through Host.
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("IS_WALL", false));
        ImageViewerActivity viewer = (ImageViewerActivity) Host.start(open);
        TextView title = viewer.findViewById(R.id.imgDiscreption);
        assertEquals(page.getJSONObject(i).getString("title"), title.getText().toString());
        // Opened from the wall, the viewer hides delete and download.
        assertEquals(View.GONE, viewer.findViewById(R.id.btnDelete).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.btnDownload).getVisibility());
        View image = viewer.findViewById(R.id.imageView);
        // x goes from 700 to 100 over 40 ms at a fixed mid-height, a fast leftward fling;
        // afterwards the title must be item i + 1's.
        long t = SystemClock.uptimeMillis();
        float y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, y, 0));
        assertEquals(page.getJSONObject(i + 1).getString("title"), title.getText().toString());
    }

    /**
     * The quilt holds rows of tiles, so the count sums the children of every row in quilt.quilt.
     */
    private static int tiles(QuiltView quilt) {
        int n = 0;
        for (int r = 0; r < quilt.quilt.getChildCount(); r++) n += ((ViewGroup) quilt.quilt.getChildAt(r)).getChildCount();
        return n;
    }

    /** A finger drag on the gallery: down (dy > 0) at the top pulls to refresh, up (dy < 0) at the bottom loads more. */
    private static void pull(MaterialRefreshLayout refresh, QuiltView quilt, int dy) {
        // Waits out a running refresh first, since the layout starts no gesture while its spinner
        // is on.
        Host.idleUntil(() -> !refresh.isRefreshing(), 10000);
        // Scrolls to the top for a pull down and to the bottom for a push up, so the content is at
        // the edge the gesture needs.
        quilt.scrollTo(0, dy > 0 ? 0 : quilt.quilt.getHeight());
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 50 for a pull down, or at 350 for a push up, which leaves room for
        // a 300-pixel climb.
        float y = dy > 0 ? 50 : 350;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int k = 1; k <= 10; k++) {
            // Ten moves 16 ms apart step evenly to the target; with dy = -300 from 350 they pass
            // 320, 290 and so on down to 50.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16, MotionEvent.ACTION_MOVE, 100, y + dy * k / 10f, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // The refresh or load-more the gesture started is done before the caller counts tiles.
        Host.idleUntil(() -> !refresh.isRefreshing(), 10000);
    }

    private static void tap(View v) {
        v.performClick();
        // An always-true condition with no timeout just runs what the click queued.
        Host.idleUntil(() -> true, 0);
    }
}
