/*
 * Robolectric tests of the article screen. The first opens an image article by clicking the first
 * news row. The second starts the screen directly with an ID_NEWS extra and checks a video
 * article, an article with no media, and a replaced token. Its login() helper drains intents
 * started during login, so later queue reads and Host.next only see what each step starts.
 */
package com.lanlenex.fabhouse.ui.ui.news.detailNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** An article, opened from a news row or by its id (as a notification would). */
@RunWith(RobolectricTestRunner.class)
public class DetailNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    @Test
    public void rowOpensItsArticle() {
        Main2Activity main = login("alice@fabhouse.test");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_news, 0);
        // Waits up to 20 s for the news section to show its first theme's two article rows.
        Host.idleUntil(() -> Host.shown(main) != null && Host.shown(main).getView().findViewById(R.id.rvPhotoWall) != null
                && ((RecyclerView) Host.shown(main).getView().findViewById(R.id.rvPhotoWall)).getChildCount() == 2, 20000);
        RecyclerView news = Host.shown(main).getView().findViewById(R.id.rvPhotoWall);
        // Empties the intent queue, so Host.next below returns the article screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        news.getChildAt(0).performClick();
        Activity article = Host.next(main, 5000);
        assertEquals("New showroom opens", text(article, R.id.newsTitle));
        assertEquals("FabHouse 507", text(article, R.id.fabhouseName));
        assertTrue(text(article, R.id.newsDate).length() > 0);
        // The body is loaded into the WebView with loadDataWithBaseURL, so the test reads the
        // shadow's last data for a word from the article.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.newsContent)).getLastLoadDataWithBaseURL().data.contains("renewed"));
        // An image article shows the image and keeps the video view invisible.
        assertEquals(View.VISIBLE, article.findViewById(R.id.newsImg).getVisibility());
        assertEquals(View.INVISIBLE, article.findViewById(R.id.videoView).getVisibility());
    }

    /** By id: a video article, an article with no media, back to the drawer, and a stale session. */
    @Test
    public void idOpensTheArticleFromTheBackend() {
        Main2Activity main = login("emma@fabhouse.test");
        Activity video = Host.start(new Intent(main, DetailNewsActivity.class).putExtra("ID_NEWS", 3));
        Host.idleUntil(() -> "Innovation Days video".equals(text(video, R.id.newsTitle)), 10000);
        // A video article loads its video page URL into the video WebView and hides the image.
        assertEquals("http://127.0.0.1:8080/docs/video.html", shadowOf((WebView) video.findViewById(R.id.videoView)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, video.findViewById(R.id.newsImg).getVisibility());
        assertEquals("FabHouse 822", text(video, R.id.fabhouseName));
        // Opened alone (task root): back goes to the main drawer.
        video.findViewById(R.id.btnBack).performClick();
        // Started by itself rather than from the drawer, the screen's back button starts the main
        // screen and finishes itself.
        assertEquals(Main2Activity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertTrue(video.isFinishing());

        Activity plain = Host.start(new Intent(main, DetailNewsActivity.class).putExtra("ID_NEWS", 101));
        Host.idleUntil(() -> "Archive 1".equals(text(plain, R.id.newsTitle)), 10000);
        // Article 101 has no image and no video, so the media card is gone.
        assertEquals(View.GONE, plain.findViewById(R.id.cv).getVisibility());

        // With a token the backend does not know, the article screen starts the login screen and
        // finishes itself.
        AppPreferencesHelper.setAccessToken("stale");
        Activity stale = Host.start(new Intent(main, DetailNewsActivity.class).putExtra("ID_NEWS", 1));
        assertTrue(Host.next(stale, 10000) instanceof LoginActivity);
        assertTrue(stale.isFinishing());
    }

    /**
     * Reads a TextView's text as a String for comparison.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Main2Activity login(String email) {
        Main2Activity main = (Main2Activity) Host.login(email);
        // Drains every intent started during login.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }
}
