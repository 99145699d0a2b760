/*
 * Binds the layout with ButterKnife and routes each tapped view to a fixed web address. Every link
 * method funnels into openUrl, which hands the address to whatever app handles ACTION_VIEW.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseActivity;

/**
 * Company page opened from the infos tile: a short presentation, the company site link and the
 * same six social links as InfosFragment, each opened with ACTION_VIEW.
 */
public class LanlenexActivity extends BaseActivity {

    /**
     * The six bound icons are not read in this class. Binding them only needs their ids to exist
     * in activity_lanlenex; otherwise ButterKnife.bind fails for a required view.
     */
    @BindView(R.id.btnLinkidIn)
    ImageView btnLinkidIn;

    @BindView(R.id.btnTwitter)
    ImageView btnTwitter;

    @BindView(R.id.btnFacebook)
    ImageView btnFacebook;

    @BindView(R.id.btnInsta)
    ImageView btnInsta;

    @BindView(R.id.btnYoutube)
    ImageView btnYoutube;

    @BindView(R.id.btnWeChat)
    ImageView btnWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanlenex);
        // Must follow setContentView, because ButterKnife looks up the bound ids and @OnClick
        // targets in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Left empty: all wiring on this screen comes from the ButterKnife annotations bound in
     * onCreate.
     */
    @Override
    public void setUp() {

    }

    @OnClick(R.id.btnBack)
    public void back() {
        // Leaves the screen the same way the system back key does.
        onBackPressed();
    }

    @OnClick(R.id.lanlenexLink)
    public void openLink() {
        openUrl("https://www.company.example/");
    }

    @OnClick(R.id.btnLinkidIn)
    public void openLinkedIn() {
        openUrl("https://www.linkedin.com/company/example-company");
    }

    @OnClick(R.id.btnTwitter)
    public void openTwitter() {
        openUrl("https://twitter.com/Example_Co");
    }

    @OnClick(R.id.btnFacebook)
    public void openFacebook() {
        openUrl("https://www.facebook.com/example.co/");
    }

    @OnClick(R.id.btnInsta)
    public void openInstagram() {
        openUrl("https://www.instagram.com/example_company/");
    }

    @OnClick(R.id.btnYoutube)
    public void openYoutube() {
        openUrl("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
    }

    @OnClick(R.id.btnWeChat)
    public void openWechat() {
        openUrl("https://weixin.qq.com/r/EXAMPLE_CODE");
    }

    /**
     * Uri.parse does not check the address. startActivity lets the system pick the app that
     * handles it.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
