/*
 * Shows one news article: its title, date, source name and HTML body, plus either a header image
 * or an embedded video page. The article arrives whole as a serializable extra, or is fetched by
 * its id when that extra is absent, and both paths end in setArticleDate, which fills every view
 * from newsResponce. The video WebView gets its own WebViewClient, which injects a bundled
 * stylesheet after each page load, and a WebChromeClient that moves the player's full-screen view
 * onto the window decor. Back navigation opens the main screen first when this activity is the
 * only one in its task.
 */
package com.lanlenex.fabhouse.ui.ui.announcements.detailNews;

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
     * Null until either the intent extra or a network response provides it; setArticleDate reads
     * it without a null check.
     */
    NewsResponce newsResponce;
    /**
     * Defaults to 0 when the intent has no ID_NEWS extra, and 0 is then sent as the id.
     */
    int idNews;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_news);
        // Binding must happen before setArticleDate, which writes to the bound views.
        ButterKnife.bind(this);

        newsResponce = (NewsResponce) getIntent().getSerializableExtra("ARTICLE");
        idNews = getIntent().getIntExtra("ID_NEWS", 0);
        ResourcesCompat.getFont(this, R.font.sansapronormal);

        // The article extra takes priority; the id is used only when no article object was passed.
        if (newsResponce != null) {
            setArticleDate();
        } else {
            getnewsByID(idNews);
        }
    }


    /**
     * Fetches the article asynchronously. A 200 fills the screen and a 401 logs out to the login
     * screen; any other code or a network failure leaves the views as the layout defines them.
     */
    public void getnewsByID(int id) {

        ApiClient.APIClient.getInstance(DetailNewsActivity.this).getService().getNewsById(id).enqueue(new Callback<NewsResponce>() {
            @Override
            public void onResponse(Call<NewsResponce> call, Response<NewsResponce> response) {
                if (response.code() == 200) {
                    newsResponce = response.body();
                    setArticleDate();
                }else if (response.code() == 401) {

                    //unregister from receiving notifications
                    if (Pushy.isRegistered(getApplicationContext())) {

                        Pushy.unregister(getApplicationContext());
                    }

                    // The logout steps match the announcements list: mark the current user
                    // offline, save it in the background, call disconncet, then replace this
                    // screen with login.
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();

                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<NewsResponce> call, Throwable t) {
            }
        });
    }

    /**
     * Fills every view from newsResponce and picks the media block. With no video link and a
     * photo, the image shows; with no video link and no photo, the card is hidden; with a video
     * link, the video page shows instead. Example: a photo path with a null video link loads the
     * base URL plus that path into newsImg and makes videoView invisible.
     */
    private void setArticleDate() {

        newsTitle.setText(newsResponce.getTitle());

        // JavaScript is enabled for the article HTML, while file and content URI access are turned
        // off.
        newsContent.getSettings().setJavaScriptEnabled(true);
        newsContent.getSettings().setAllowFileAccess(false);
        newsContent.getSettings().setAllowContentAccess(false);

        String summary = newsResponce.getContent();
        // The content string is rendered as HTML in UTF-8 with an empty base URL and an empty
        // history URL.
        newsContent.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
        // A transparent background lets the layout behind the article show through.
        newsContent.setBackgroundColor(Color.TRANSPARENT);


      if(newsResponce.getVideoLink() == null) {

          if(newsResponce.getPhoto() != null) {
              newsImg.setVisibility(View.VISIBLE);
              if (newsResponce.getPhoto() != null) {
                  // INVISIBLE, unlike GONE, keeps the video view's space in the layout.
                  videoView.setVisibility(View.INVISIBLE);
                  // The photo path is appended to the app base URL, and Glide keeps both the
                  // original and the transformed image in its disk cache.
                  GlideApp.with(getApplicationContext())
                          .load(AppConstants.getBaseURL()+newsResponce.getPhoto())
                          .placeholder(R.drawable.placeholder_details_news)
                          .diskCacheStrategy(DiskCacheStrategy.ALL)
                          .into(newsImg);
              }
          }else{
              cv.setVisibility(View.GONE);
          }

      }else{

          videoView.setVisibility(View.VISIBLE);
          newsImg.setVisibility(View.INVISIBLE);
          // The client injects the stylesheet after each load, and the chrome client handles
          // full-screen video.
          videoView.setWebViewClient(new Browser_Home());
          videoView.setWebChromeClient(new ChromeClient());
          WebSettings webSettings = videoView.getSettings();
          webSettings.setJavaScriptEnabled(true);
          webSettings.setAllowFileAccess(false);
          webSettings.setAllowContentAccess(false);
          webSettings.setAppCacheEnabled(true);

          // The link is loaded as a page, not as an HTML string like the article body.
          videoView.loadUrl(newsResponce.getVideoLink());
      }


        // The date string is formatted by AppUtils.strinToDate using this activity's context.
        newsDate.setText(AppUtils.strinToDate(newsResponce.getDate(),getContext()));

        // Every branch below replaces this text, so the name the user finally sees comes from a
        // string resource.
        fabhouseName.setText(newsResponce.getFabHouse().getName());

        // Ids 507 and 616 each pick their own HTML string resource; any other id falls to fab822.
        if (newsResponce.getFabHouse().getId() == 507) {
            fabhouseName.setText(Html.fromHtml(getString(R.string.fab507)));

        } else if (newsResponce.getFabHouse().getId() == 616) {
            fabhouseName.setText(Html.fromHtml(getString(R.string.fab616)));

        } else {
            fabhouseName.setText(Html.fromHtml(getString(R.string.fab822)));

        }

    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {

        // Going through onBackPressed makes the button and the system back key share the task-root
        // check.
        onBackPressed();

    }

    @Override
    public void onBackPressed() {

        // When this activity is the task root, finishing it alone would close the task, so the
        // main screen is started first.
        if (isTaskRoot()) {

            startActivity(new Intent(this,Main2Activity.class));
            finish();
        }else
            finish();
    }


    private class Browser_Home extends WebViewClient {

        public Browser_Home() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load in videoView, including navigation inside it, so the
            // style is added again on each page.
            injectCSS();

            super.onPageFinished(view, url);
        }
    }

    /**
     * Reads the style.css asset, Base64-encodes it and runs a script in videoView that appends it
     * as a style element to the page head. Any exception is only printed, and the page then stays
     * unstyled.
     */
    private void injectCSS() {
        try {
            InputStream inputStream = getAssets().open("style.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // NO_WRAP keeps the encoded text on one line, which the single-quoted JavaScript
            // string literal needs.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            videoView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // the browser Base64-decodes the stylesheet
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ChromeClient extends WebChromeClient {
        // Plays HTML video full screen in the WebView.
        private View mCustomView;
        /**
         * Saved in onShowCustomView and told in onHideCustomView that the full-screen view is
         * gone.
         */
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        /**
         * Orientation and system UI flags are saved on show and restored on hide.
         */
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        /**
         * Returns null unless a full-screen view is showing; otherwise it returns the video_poster
         * drawable decoded as a bitmap.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Removes the full-screen view from the decor, restores the saved UI flags and
         * orientation, then tells the player the view is hidden. It relies on onShowCustomView
         * having run first, because it uses mCustomViewCallback.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // A show request while a view is already up hides the current one and does not show
            // the new one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // Saved before the flags change below, so the hide step can put back exactly this
            // value.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Replaces the system UI flags with a fixed value; onHideCustomView restores the value
            // saved above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }



    /**
     * Empty; all setup is done in onCreate.
     */
    @Override
    public void setUp() {

    }
}
