/*
 * Exercises the notices screen inside the main activity under Robolectric, with Host setting up
 * the backend before each test and tearing it down after. The first test clears the stored
 * preferences and opens the notices from the main screen. It waits for three rows, checks their
 * texts and checks that each row's main view has a background. It then pulls to refresh and
 * expects every background to be gone once the notices count as seen. The second test opens the
 * screen through an intent extra, swaps in an access token the backend rejects and closes a second
 * main activity. It then checks that a refresh starts the login screen and finishes the remaining
 * activity.
 */
package com.lanlenex.fabhouse.ui.ui.announcements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notices, new ones marked until they have been seen once. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void newNoticesAreMarkedUntilSeen() {
        // A fresh install: the preferences (held statically) keep no notice seen by an earlier test.
        AppPreferencesHelper.init(RuntimeEnvironment.getApplication());
        AppPreferencesHelper.clear();
        Main2Activity main = (Main2Activity) Host.login("alice@fabhouse.test");
        main.findViewById(R.id.notice).performClick();
        View page = Host.shown(main).getView();
        RecyclerView list = page.findViewById(R.id.rvAnnouncement);
        Host.idleUntil(() -> list.getChildCount() == 3, 20000);
        assertEquals("The 507 car park is closed on Friday.", text(list, 0, R.id.annonceText));
        assertEquals("FabHouse 616", text(list, 1, R.id.fabhouseName));
        assertEquals(View.GONE, page.findViewById(R.id.no_news_view).getVisibility());
        for (int i = 0; i < 3; i++) {
            // A non-null background marks a notice not yet seen; the same three rows must lose it
            // after the refresh below.
            assertNotNull(list.getChildAt(i).findViewById(R.id.mainView).getBackground());
        }
        pullDown(page.findViewById(R.id.refresh));
        // The wait checks only row 0's background, yet the loop after it asserts all three, so the
        // refresh must rebind every row in the same pass.
        Host.idleUntil(() -> list.getChildCount() == 3
                && list.getChildAt(0).findViewById(R.id.mainView).getBackground() == null, 10000);
        for (int i = 0; i < 3; i++) {
            assertNull(list.getChildAt(i).findViewById(R.id.mainView).getBackground());
        }
    }

    /**
     * Opened by the NOTICES extra (as from a push); a token the backend no longer knows logs out, and its answer to
     * a screen that has gone meanwhile is dropped.
     */
    @Test
    public void noticesExtraOpensThemAndAStaleTokenLogsOut() {
        Main2Activity first = (Main2Activity) Host.login("emma@fabhouse.test");
        Main2Activity main = (Main2Activity) Host.start(new Intent(first, Main2Activity.class).putExtra("NVIGATION_TO", "NOTICES"));
        assertTrue(Host.shown(main) instanceof AnnouncementsFragment);
        View page = Host.shown(main).getView();
        Host.idleUntil(() -> ((RecyclerView) page.findViewById(R.id.rvAnnouncement)).getChildCount() == 3, 20000);
        AppPreferencesHelper.setAccessToken("stale");
        first.findViewById(R.id.notice).performClick();
        assertTrue(Host.shown(first) instanceof AnnouncementsFragment);
        Host.controller(first).pause().stop().destroy();
        // Drains every intent already queued on the shadow, so the wait below sees only what the
        // refresh itself starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        pullDown(page.findViewById(R.id.refresh));
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda hand back the intent it polled, since a lambda
        // cannot assign a local variable.
        Host.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10000);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A finger pulled down the list. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the horizontal middle, a quarter of the way down. Ten moves of 40
        // px each end 400 px lower, and the up event lands on that same point 110 ms after the
        // down.
        float x = view.getWidth() / 2f, y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 40 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
