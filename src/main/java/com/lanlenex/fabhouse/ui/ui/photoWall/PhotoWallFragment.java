/*
 * Shows the photo wall screen: it binds the three folder tiles, the empty-wall layout and the back
 * button, then hands itself to a PhotoWallPresenter that fills the tiles from the network. The
 * presenter reaches the views only through the PhotoWallMvpView getters, so binding must finish
 * before getPhotoWall runs. Tapping a tile opens GalleryActivity with that tile's folder number,
 * and the back button returns the host Main2Activity to the news screen.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.lanlenex.fabhouse.ui.ui.news.NewsFragment;
import com.lanlenex.fabhouse.ui.ui.photoWall.gallery.GalleryActivity;
import com.lanlenex.fabhouse.views.PhotoFolder;

public class PhotoWallFragment extends BaseFragment implements PhotoWallMvpView {


    private PhotoWallPresenter mPresenter;

    @BindView(R.id.photoFolder1)
    PhotoFolder photoFolder1;
    @BindView(R.id.photoFolder2)
    PhotoFolder photoFolder2;
    @BindView(R.id.photoFolder3)
    PhotoFolder photoFolder3;
    @BindView(R.id.no_wall_view)
    ConstraintLayout no_wall_view;
    @BindView(R.id.btnBack)
    ImageButton btnBack;

    public PhotoWallFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_wall, container, false);
        // Binding comes first because getPhotoWall at once reads photoFolder2 and photoFolder3
        // through the view getters, and those fields are null until bind fills them.
        ButterKnife.bind(this, view);
        mPresenter = new PhotoWallPresenter<>();
        // Attached before getPhotoWall, which reaches every view through getMvpView().
        mPresenter.onAttach(this);

        mPresenter.getPhotoWall();
        return view;
    }

    @Override
    protected void setUp(View view) {
        mPresenter.setupPhotoWall();
    }

    public void goToGalery(int folder) {
        Intent intent = new Intent(getContext(), GalleryActivity.class);
        // The number is sent under the extra key "fabhouse". Each tile sends the number of the
        // response list the presenter loads into it. For example, photoFolder1 shows
        // getFabhouse507 and sends 507.
        intent.putExtra("fabhouse", folder);
        startActivity(intent);
    }

    public Main2Activity getMainActivity() {
        // Casts with no check, so the fragment must be hosted by Main2Activity; any other host
        // throws ClassCastException here.
        return (Main2Activity) getActivity();
    }


    @OnClick(R.id.btnBack)
    public void close(){
        // Shows the menu button again, hides btnBack, swaps in NewsFragment and checks the
        // matching navigation item so the menu agrees with the screen.
        getMainActivity().vibilityBtnMenu(true);
        btnBack.setVisibility(View.GONE);
        getMainActivity().setFragment(new NewsFragment());
        getMainActivity().menu.findItem(R.id.nav_news).setChecked(true);
    }

    @OnClick(R.id.photoFolder1)
    public void onCLick507() {
        goToGalery(507);
    }

    @OnClick(R.id.photoFolder2)
    public void onCLick822() {
        goToGalery(822);
    }

    @OnClick(R.id.photoFolder3)
    public void onCLick616(){
        goToGalery(616);
    }


    @Override
    public PhotoFolder getPhotoFolder1() {
        return photoFolder1;
    }

    @Override
    public PhotoFolder getPhotoFolder2() {
        return photoFolder2;
    }

    @Override
    public PhotoFolder getPhotoFolder3() {
        return photoFolder3;
    }

    @Override
    public ConstraintLayout getNo_wall_view() {
        return no_wall_view;
    }
}
