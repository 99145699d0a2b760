/*
 * Shows one news article: its title, date, HTML body, either a header photo or an embedded video
 * page, and a label for the article's fab house. onCreate reads the article from the "ARTICLE"
 * extra, or fetches it by the "ID_NEWS" extra when that is absent, and both paths end in
 * setArticleDate. A 401 from the fetch signs the user out and opens the login screen. The video
 * WebView uses Browser_Home to inject the bundled style.css after each page load and ChromeClient
 * to show fullscreen video on top of the window's decor view.
 */
package com.lanlenex.fabhouse.ui.ui.news.detailNews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.NewsResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppUtils;

import java.io.InputStream;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailNewsActivity extends BaseActivity {


    @BindView(R.id.btnBack)
    ImageView btnBack;

    @BindView(R.id.newsTitle)
    TextView newsTitle;
    @BindView(R.id.newsDate)
    TextView newsDate;
    @BindView(R.id.newsImg)
    ImageView newsImg;
    @BindView(R.id.newsContent)
    WebView newsContent;

    @BindView(R.id.fabhouseName)
    TextView fabhouseName;

    @BindView(R.id.videoView)
    WebView videoView;
    @BindView(R.id.cv)
    CardView cv;

    /**
     * The article being shown. It comes from the intent or from the API response, and must be set
     * before setArticleDate reads it.
     */
    NewsResponce newsResponce;
    /**
     * Defaults to 0 when the "ID_NEWS" extra is missing, and is only used when no serialized
     * article was passed.
     */
    int idNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);

        // Must follow setContentView so the bound views exist; every later view access depends on
        // this call.
        ButterKnife.bind(this);
        newsResponce = (NewsResponce) getIntent().getSerializableExtra("ARTICLE");
        idNews = getIntent().getIntExtra("ID_NEWS", 0);
        ResourcesCompat.getFont(this, R.font.sansapronormal);

        // Example: an intent carrying only ID_NEWS 42 and no ARTICLE takes the else branch and
        // calls getnewsByID(42).
        if (newsResponce != null) {
            setArticleDate();

        } else {

            getnewsByID(idNews);
        }



    }

    /**
     * Fetches the article asynchronously with Retrofit's enqueue, so the result arrives in a
     * callback after onCreate has returned. A 200 stores the body and renders it, a 401 ends the
     * session, and other codes and network failures change nothing on screen.
     */
    public void getnewsByID(int id) {

        ApiClient.APIClient.getInstance(this).getService().getNewsById(id).enqueue(new Callback<NewsResponce>() {
            @Override
            public void onResponse (Call < NewsResponce > call, Response < NewsResponce > response) {
                if (response.code() == 200) {
                    newsResponce= response.body();
                    setArticleDate();

                } else if (response.code() == 401) {
                    // Delete the installation so it can't receive any more notification
                    if (Pushy.isRegistered(getApplicationContext())) {
                        // Stops push delivery to this device once the server has rejected the
                        // session.
                        Pushy.unregister(getApplicationContext());
                    }

                    // update logged_in flag
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent in = new Intent(getContext(), LoginActivity.class);
                    startActivity(in);
                    finish();
                }
            }

            @Override
            public void onFailure (Call < NewsResponce > call, Throwable t)
            {

            }
        });


    }

    /**
     * Fills every view from newsResponce, and the media depends on the video link. With no link
     * and a photo, Glide loads the base URL plus the photo path into newsImg and the video view is
     * hidden; for example, "img/a.jpg" loads getBaseURL() + "img/a.jpg". With no link and no
     * photo, the whole card cv is removed. With a link, the image is hidden and videoView loads
     * that link.
     */
    private void setArticleDate() {

        newsTitle.setText(newsResponce.getTitle());
        newsContent.getSettings().setJavaScriptEnabled(true);

        String data = newsResponce.getContent();
        // The HTML body is loaded with an empty base URL, as UTF-8 text/html, with JavaScript
        // enabled.
        newsContent.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        // A transparent background lets the layout behind show through the HTML body.
        newsContent.setBackgroundColor(Color.TRANSPARENT);


        if (newsResponce.getVideoLink() == null) {

            if (newsResponce.getPhoto() != null) {
                newsImg.setVisibility(View.VISIBLE);

                if (newsResponce.getPhoto() != null) {

                    videoView.setVisibility(View.INVISIBLE);

                    // DiskCacheStrategy.ALL caches both the source image and the resized image on
                    // disk. The placeholder shows until the load finishes.
                    GlideApp.with(getApplicationContext()).load(AppConstants.getBaseURL() + newsResponce.getPhoto()).
                            placeholder(R.drawable.placeholder_details_news).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            into(newsImg);
                }

            } else {
                cv.setVisibility(View.GONE);

            }
        } else {

            videoView.setVisibility(View.VISIBLE);
            newsImg.setVisibility(View.INVISIBLE);
            // Browser_Home styles each loaded page, and ChromeClient handles the video's
            // fullscreen requests.
            videoView.setWebViewClient(new Browser_Home());
            videoView.setWebChromeClient(new ChromeClient());
            WebSettings webSettings = videoView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);


            webSettings.setAppCacheEnabled(true);
            videoView.loadUrl(newsResponce.getVideoLink());

        }
        newsDate.setText(AppUtils.strinToDate(newsResponce.getDate(),getContext()));
        fabhouseName.setText(newsResponce.getFabHouse().getName());
        // The label is chosen by fab house id: 507 and 616 each have their own HTML string, and
        // every other id uses fab822. Every branch replaces the plain name set on the line above.
        if (newsResponce.getFabHouse().getId()==507) {
            fabhouseName.setText(Html.fromHtml(getString(R.string.fab507)));
        }else if (newsResponce.getFabHouse().getId()==616){
            fabhouseName.setText(Html.fromHtml(getString(R.string.fab616)));
        }
        else {
            fabhouseName.setText(Html.fromHtml(getString(R.string.fab822)));
        }


    }


    /**
     * The back button goes through onBackPressed so it gets the same task-root handling as the
     * system Back key.
     */
    @OnClick({R.id.btnBack})
    void finishActivityToBack() {



    onBackPressed();
    }

    @Override
    public void onBackPressed () {
        // Opened directly (e.g. from a notification): go back to the main screen
        if (isTaskRoot()) {
            startActivity(new Intent(DetailNewsActivity.this, Main2Activity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Setting this client keeps navigation inside videoView rather than handing URLs to another
     * app, and it restyles each page once it has finished loading.
     */
    private class Browser_Home extends WebViewClient {


        Browser_Home() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        public void onPageFinished(WebView view, String url) {

            injectCSS();
            super.onPageFinished(view, url);

        }
    }

    /**
     * Reads the whole asset into a buffer sized by available(). It is Base64-encoded with NO_WRAP
     * so that no newline breaks the quoted JavaScript string, then injected through a javascript:
     * URL that appends a style element to the head. Any exception is only printed, and the page
     * stays unstyled.
     */
    private void injectCSS() {
        try {
            InputStream inputStream = getAssets().open("style.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            videoView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // The browser Base64-decodes the stylesheet
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles fullscreen for the video page. onShowCustomView saves the fullscreen view, its
     * callback, and the current system UI visibility and orientation, then lays the view over the
     * decor view. onHideCustomView reverses each of these steps.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        public Bitmap getDefaultVideoPoster() {
            // A poster is returned only while a fullscreen view is showing; otherwise the method
            // returns null.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            // Tells the WebView that fullscreen has ended so it can return to inline playback.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A second show request while fullscreen is active exits fullscreen instead of
            // stacking another view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Applies a fixed visibility flag set while fullscreen; the value saved above is
            // restored on hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
    /**
     * Required by BaseActivity and left empty here.
     */
    @Override
    public void setUp() {

    }
}
