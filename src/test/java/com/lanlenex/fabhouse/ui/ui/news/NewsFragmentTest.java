/*
 * Robolectric tests of the news section, driven by real touch events through the helpers.
 * tap(list, position) taps a theme row, pull() scrolls a list to one end and drags the refresh
 * layout, and title() reads a row's headline or null. The first test walks the theme list through
 * an empty theme, a refresh, and paging of 30 articles per load. The second checks a guest's
 * missing photo wall button and that an unknown token sends the user to login.
 */
package com.lanlenex.fabhouse.ui.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.navigation.NavigationView;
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

/** News themes, the articles of the chosen theme, pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void themesShowTheirArticlesRefreshedAndLoadedPageByPage() {
        View page = openNews((Main2Activity) Host.login("alice@fabhouse.test"));
        RecyclerView themes = page.findViewById(R.id.recyclerView);
        RecyclerView news = page.findViewById(R.id.rvPhotoWall);
        // The first theme's articles load with the themes, so both counts are awaited together.
        Host.idleUntil(() -> themes.getAdapter().getItemCount() == 5 && news.getAdapter().getItemCount() == 2, 20000);
        assertEquals("New showroom opens", title(news, 0));
        // "Events" has no article: the empty view, and the themes stay to pick another one.
        tap(themes, 4);
        // Themes and articles arrive asynchronously after each tap, so every switch waits on what
        // it changes.
        Host.idleUntil(() -> page.findViewById(R.id.no_news_view).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, themes.getVisibility());
        tap(themes, 1);
        // title() returns null while row 0 has no holder, and the equals check stays false until
        // the new theme is drawn.
        Host.idleUntil(() -> "Innovation Days video".equals(title(news, 0)), 10000);
        assertEquals(View.GONE, page.findViewById(R.id.no_news_view).getVisibility());
        // A 400 px pull-down on the list's top triggers a refresh. Once it stops, the same two
        // articles are shown.
        pull(page, news, 400);
        Host.idleUntil(() -> !((MaterialRefreshLayout) page.findViewById(R.id.refresh)).isRefreshing(), 10000);
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("Prototype of the month", title(news, 1));

        // "Archive" holds 31 articles: pages of 30.
        tap(themes, 3);
        // Picking the theme with 31 articles shows the first page of 30. Pushing up 300 px at the
        // end loads the 31st.
        Host.idleUntil(() -> news.getAdapter().getItemCount() == 30, 10000);
        pull(page, news, -300);
        Host.idleUntil(() -> news.getAdapter().getItemCount() == 31, 10000);
        assertEquals("Archive 31", title(news, 30));
        // A pull to refresh starts again at the first page, and load more works again.
        pull(page, news, 400);
        // After a refresh the list is back to 30, and the next push-up loads the 31st again.
        Host.idleUntil(() -> news.getAdapter().getItemCount() == 30, 10000);
        pull(page, news, -300);
        Host.idleUntil(() -> news.getAdapter().getItemCount() == 31, 10000);
    }

    /** Guests have no photo wall button; a token the backend no longer knows logs out. */
    @Test
    public void guestHasNoPhotoWallAndAStaleTokenLogsOut() {
        Main2Activity main = (Main2Activity) Host.login("bob.guest@fabhouse.test");
        View page = openNews(main);
        assertEquals(View.GONE, page.findViewById(R.id.photoWallBtn).getVisibility());
        AppPreferencesHelper.setAccessToken("stale");
        // Drains every intent started so far, so the wait below only sees what the refresh starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The refresh is the first request sent with the replaced token.
        pull(page, page.findViewById(R.id.rvPhotoWall), 400);
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it popped, because a lambda can only
        // capture effectively final locals.
        Host.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10000);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** The main screen goes away while the themes are asked for; the answer (a stale session's) is dropped. */
    @Test
    public void anAnswerAfterTheScreenIsGoneIsDropped() {
        Host.leaveWhileAsking("alice@fabhouse.test", R.id.nav_news, NewsFragment.class);
    }

    /** Scrolls the list to its top (dy > 0) or end (dy < 0), then pulls it down or pushes it up. */
    private static void pull(View page, RecyclerView list, float dy) {
        // A pull-down must start at position 0 and a push-up at the last item, count − 1. Idling
        // first lets the scroll take effect before the drag.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        Host.idleUntil(() -> true, 0);
        drag(page.findViewById(R.id.refresh), dy);
    }

    /** A finger moved by dy over the middle of the view. */
    private static void drag(View view, float dy) {
        // DOWN at the centre, then ten MOVEs of dy/10 each, 10 ms apart, then UP at y + dy at t +
        // 110. For dy = 400 the finger passes 40, 80 … 400 px below the start.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        Host.idleUntil(() -> true, 0);
    }

    /**
     * Waits up to 5 s for the row's holder after scrolling. It then sends DOWN and UP 50 ms apart
     * at the row's centre through the RecyclerView itself. The row's left and top are relative to
     * the list, so the point is in the list's coordinates.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns null when the row has no holder after scrolling, which lets callers poll with it.
     */
    private static String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.idleUntil(() -> true, 0);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.newsTitle)).getText().toString();
    }

    /**
     * Host.shown gives the fragment the main screen is showing, and this waits until that is the
     * news section before returning its root view.
     */
    private static View openNews(Main2Activity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_news, 0);
        Host.idleUntil(() -> Host.shown(main) instanceof NewsFragment, 10000);
        return Host.shown(main).getView();
    }
}
