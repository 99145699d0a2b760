/*
 * Builds the home screen: it inflates the layout, binds its views with ButterKnife, creates a
 * HomePresenter, attaches itself to it, then adjusts which panels show for guest users. Click
 * handlers do one of three things: forward to the presenter (slider arrows, add-to-calendar), open
 * a mail to an address read from string resources, or swap the activity's fragment and check the
 * matching drawer menu item. The many getters implement HomeMvpView so the presenter can reach the
 * bound views. setUp and every presenter-forwarding handler use the presenter created in
 * onCreateView, so that method must run first.
 */
package com.lanlenex.fabhouse.ui.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.lanlenex.fabhouse.ui.ui.goTo.GoToFragment;
import com.lanlenex.fabhouse.ui.ui.infos.InfosFragment;
import com.lanlenex.fabhouse.ui.ui.news.NewsFragment;
import com.lanlenex.fabhouse.utils.AppUtils;
import com.lanlenex.fabhouse.utils.NotifictionManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment extends BaseFragment implements HomeMvpView {



    /**
     * Created fresh on each onCreateView call and null before the first one.
     */
    HomePresenter mPresenter;

    @BindView(R.id.safetyFirstVP)
    ViewPager topSlider;
    @BindView(R.id.fabHouseNameTv)
    TextView fabHouseName;
    @BindView(R.id.eventDateTV)
    TextView eventDateTV;
    @BindView(R.id.nbAttendeesTv)
    TextView attendeesNbTV;
    @BindView(R.id.sliderBtnLeft)
    ImageButton sliderBtnLeft;
    @BindView(R.id.sliderBtnRigth)
    ImageButton sliderBtnRigth;
    @BindView(R.id.mainview)
    ConstraintLayout mainview;
    @BindView(R.id.attendees1Iv)
    CircleImageView attendees1Iv;
    @BindView(R.id.attendees2Iv)
    CircleImageView attendees2Iv;
    @BindView(R.id.attendees3Iv)
    CircleImageView attendees3Iv;
    @BindView(R.id.no_data)
    ConstraintLayout no_data;
    @BindView(R.id.attendeesView)
    ConstraintLayout attendeesView;
    @BindView(R.id.guestUserHomeView)
    ConstraintLayout guestUserHomeView;
    @BindView(R.id.bgView)
    ImageView bgView;
    @BindView(R.id.btnGoToInfo)
    Button btnGoToInfo;
    @BindView(R.id.btnGoToGoThere)
    Button btnGoToGoThere;
    @BindView(R.id.btnGotoQrCode)
    ConstraintLayout btnGotoQrCode;
    @BindView(R.id.btnChatBig)
    ConstraintLayout btnChatBig;
    @BindView(R.id.guestInternView)
    ConstraintLayout guestInternView;

    /**
     * Boxed flag read and written only through getShowing and setShowing; it stays null until
     * setShowing is called.
     */
    Boolean isShowing;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before the visibility changes below, which reach the bound fields through the
        // getters; before binding those fields are null.
        ButterKnife.bind(this, view);
        mPresenter = new HomePresenter();
        // The view is attached before getUserInfo is called on the presenter.
        mPresenter.onAttach(this);

       mPresenter.getUserInfo();
        // Reads the static Main2Activity.user, so it must be set before this view is created. A
        // guest gets the guest panel instead of the no-data panel and no big chat button; the
        // inner guest panel shows only for non-external guests. Example: guest and external hides
        // guestInternView, guest and not external shows it. Non-guests keep the layout's own
        // visibilities.
        if(Main2Activity.user.isGuest()) {
            getNo_data().setVisibility(View.GONE);
            getGuestUserHomeView().setVisibility(View.VISIBLE);
            getbtnChatBig().setVisibility(View.GONE);
            if(Main2Activity.user.isExternal()){
                getGuestInternView().setVisibility(View.GONE);
            }else{
                getGuestInternView().setVisibility(View.VISIBLE);
                getbtnChatBig().setVisibility(View.GONE);
            }
        }
        getMainActivity().getuserInfo();
        // Runs on every view creation, so notifications are set up again each time the home screen
        // is rebuilt while the user's flag is on.
        if(Main2Activity.user.getIsNotif()){
            NotifictionManager.setupNotif(Main2Activity.user);
        }
        return view;
    }

    public Boolean getShowing() {
        return isShowing;
    }

    public void setShowing(Boolean showing) {
        isShowing = showing;
    }

    /**
     * Each email handler reads its address from string resources and passes it, with the context,
     * to AppUtils.sendMailTo.
     */
    @OnClick(R.id.email616Btn)
    public void send616Mail(){
        AppUtils.sendMailTo(getContext(),getResources().getString(R.string._616fabhouse_lanlenex_com));
    }

    @OnClick(R.id.email507Btn)
    public void send507Mail(){
        AppUtils.sendMailTo(getContext(),getResources().getString(R.string._507fabhouse_lanlenex_com));
    }

    @OnClick(R.id.email822Btn)
    public void send822Mail(){
        AppUtils.sendMailTo(getContext(),getResources().getString(R.string._822fabhouse_lanlenex_com));
    }

    @Override
    public Main2Activity getMainActivity() {
        // The cast assumes the host is Main2Activity; any other host throws ClassCastException,
        // and before attach getActivity() returns null.
        return (Main2Activity) getActivity();
    }


    /**
     * The slider arrows only forward to the presenter; no paging happens in this class.
     */
    @OnClick(R.id.sliderBtnLeft)
    void onBtnSlideLeftClick() {
        mPresenter.onBtnSlideLeftClick();
    }

     @OnClick(R.id.sliderBtnRigth)
    void onBtnSlideRigthClick() {
        mPresenter.onBtnSlideRigthClick();
    }

    @Override
    protected void setUp(View view) {
       mPresenter.setupSlider();
    }

    /**
     * These getters implement HomeMvpView and return the ButterKnife-bound fields, which become
     * null once the binding is unbound.
     */
    @Override
    public ViewPager getTopSlider() {
        return topSlider;
    }

    @Override
    public TextView getFabHouseName() {
        return fabHouseName;
    }

    @Override
    public TextView getEventDateTV() {
        return eventDateTV;
    }

    @Override
    public TextView getAttendeesNbTV() {
        return attendeesNbTV;
    }

    @Override
    public ImageButton getSliderBtnLeft() {
        return sliderBtnLeft;
    }

    @Override
    public ImageButton getSliderBtnRigth() {
        return sliderBtnRigth;
    }


    @Override
    public ConstraintLayout getMainview() {
        return mainview;
    }

    @Override
    public ConstraintLayout getbtnChatBig() {
        return btnChatBig;
    }

    @Override
    public ConstraintLayout getbtnGotoQrCode() {
        return btnGotoQrCode;
    }

    /**
     * Forwards to the presenter's onAddEventClicked.
     */
    @OnClick(R.id.btnAddToCal)
    public void onAddToCalClick(){
        mPresenter.onAddEventClicked();
    }
    @Override
    public CircleImageView getAttendees1Iv() {
        return attendees1Iv;
    }

    @Override
    public CircleImageView getAttendees2Iv() {
        return attendees2Iv;
    }

    @Override
    public CircleImageView getAttendees3Iv() {
        return attendees3Iv;
    }

    @Override
    public ConstraintLayout getNo_data() {
        return no_data;
    }

    @Override
    public ImageView getBgView() {
        return bgView;
    }

    @Override
    public ConstraintLayout getAttendeesView() {
        return attendeesView;
    }

    @Override
    public ConstraintLayout getGuestUserHomeView() {
        return guestUserHomeView;
    }

    @Override
    public Button getBtnGoToInfo() {
        return btnGoToInfo;
    }

    @Override
    public Button getBtnGoToGoThere() {
        return btnGoToGoThere;
    }

    /**
     * Each navigation handler replaces the current fragment through the activity, then checks the
     * matching item in Main2Activity's static menu so the drawer highlight follows; that menu must
     * be non-null.
     */
    @OnClick(R.id.btnGoToGoThere)
    public void goToGothere(){
        getMainActivity().setFragment(new GoToFragment());
        Main2Activity.menu.findItem(R.id.nav_goto).setChecked(true);
    }
    @OnClick(R.id.btnGoToInfo)
    public void goToInfo(){
        getMainActivity().setFragment(new InfosFragment());
        Main2Activity.menu.findItem(R.id.nav_infos).setChecked(true);
    }
    @OnClick(R.id.btnGoToNews)
    public void goToNews(){
        getMainActivity().setFragment(new NewsFragment());
        Main2Activity.menu.findItem(R.id.nav_news).setChecked(true);
    }

    @Override
    public ConstraintLayout getGuestInternView() {
        return guestInternView;
    }
}
