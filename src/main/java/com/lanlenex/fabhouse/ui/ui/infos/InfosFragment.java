/*
 * Shows an information screen whose clickable views either open other app screens or hand fixed
 * web addresses to the system. onCreateView inflates the layout and binds the annotated fields and
 * @OnClick handlers through ButterKnife, which sets up an InfosFragment_ViewBinding. After that,
 * each handler runs when its view is tapped. Three handlers open FabHouseDetailsActivity with a
 * different FAB_ID, one opens LanlenexActivity, and the other seven start ACTION_VIEW intents.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;

public class InfosFragment extends Fragment {
    /**
     * These bound fields are valid only between ButterKnife.bind in onCreateView and the binding's
     * unbind, which sets them back to null.
     */
    @BindView(R.id.goToLanlenexInfo)
    ConstraintLayout goToLanlenexInfo;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing container still gives the layout's root its layout params.
        View view = inflater.inflate(R.layout.fragment_infos, container, false);
        // Binding must come after inflation because it looks up every annotated id in view and
        // throws if one is missing or has the wrong type. It also wires every @OnClick handler
        // below.
        ButterKnife.bind(this, view);

        setUpView(view);


        return view;
    }

    private void setUpView(View view) {

    }

    @OnClick(R.id.goToLanlenexInfo)
    public void goToLanlenexInfo() {

        // The screen is started through the host activity, so this handler only works while the
        // fragment is attached.
        Intent intent = new Intent(getContext(), LanlenexActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.goTO507Info)
    public void goTogoTO507Info() {

        Intent intent = new Intent(getContext(), FabHouseDetailsActivity.class);
        // The detail screen receives the number as the FAB_ID int extra. Here it is 507, and the
        // next two handlers differ only in that value.
        intent.putExtra("FAB_ID", 507);
        getActivity().startActivity(intent);

    }

    @OnClick(R.id.goTo616Info)
    public void goTogoTO616Info() {

        Intent intent = new Intent(getContext(), FabHouseDetailsActivity.class);
        intent.putExtra("FAB_ID", 616);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.goto822Info)
    public void goTogoTO822Info() {
        Intent intent = new Intent(getContext(), FabHouseDetailsActivity.class);
        intent.putExtra("FAB_ID", 822);
        getActivity().startActivity(intent);

    }

    /**
     * The host is cast, so a ClassCastException is thrown if this fragment sits in any other
     * activity.
     */
    public Main2Activity getMainActivity() {
        return (Main2Activity) getActivity();
    }


    @OnClick(R.id.lanlenexLink)
    public void openLink() {
        // ACTION_VIEW with an https Uri lets the system pick a browser or a matching app.
        // startActivity throws ActivityNotFoundException if nothing can handle it, and every link
        // handler below follows this same pattern.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.company.example/"));
        startActivity(i);
    }

    @OnClick(R.id.btnLinkidIn)
    public void openLinkedIn() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.linkedin.com/company/example-company"));
        startActivity(i);
    }

    @OnClick(R.id.btnTwitter)
    public void openTwitter() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://twitter.com/Example_Co"));
        startActivity(i);
    }

    @OnClick(R.id.btnFacebook)
    public void openFacebook() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.facebook.com/example.co/"));
        startActivity(i);
    }

    @OnClick(R.id.btnInsta)
    public void openInstagram() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.instagram.com/example_company/"));
        startActivity(i);
    }

    @OnClick(R.id.btnYoutube)
    public void openYoutube() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
        startActivity(i);
    }

    @OnClick(R.id.btnWeChat)
    public void openWechat() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://weixin.qq.com/r/EXAMPLE_CODE"));
        startActivity(i);
    }
}
