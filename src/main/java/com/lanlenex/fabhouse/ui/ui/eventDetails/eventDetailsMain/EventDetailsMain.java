/*
 * Shows one event's details in a fragment: onCreateView binds the widgets through ButterKnife,
 * attaches a fresh EventDetailsPresenter to this fragment, wires navigation and link listeners,
 * then calls setUp to ask the presenter for the event's details. The getters expose each widget
 * through the EventDetailsMvpView interface this fragment implements, and showHideSupportBtn
 * drives the host activity's support button. Click handlers open the schedule, the menu, the
 * QR-code dialog and the Wi-Fi dialog, reading either the presenter's eventDetailsResponce or the
 * static one on EventDetailsActivity at click time. The QR and Wi-Fi buttons are disabled on click
 * and re-enabled by their dialogs' delegate callbacks.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventDetailsMain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.eventMenu.EventMenuFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.eventSchedule.EventScheduleFragment;
import com.lanlenex.fabhouse.views.QrCodeDialog;
import com.lanlenex.fabhouse.views.WifiDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.OnClickATagListener;

public class EventDetailsMain extends BaseFragment implements EventDetailsMvpView, QrCodeDialog.QrCodeDialogDelegate, WifiDialog.WifiDialogDelegate {

    /**
     * Created anew in each onCreateView and attached to this fragment; its eventDetailsResponce,
     * expanded and trimLength fields feed the click handlers below.
     */
    EventDetailsPresenter mPresenter;
    public String accessCode;
    @BindView(R.id.title)
    TextView fabHouseNameTv;
    @BindView(R.id.eventNameTv)
    TextView eventNameTv;
    @BindView(R.id.eventOrginazerTv)
    TextView eventOrginazerTv;
    @BindView(R.id.evntRoomNameTv)
    TextView evntRoomNameTv;
    @BindView(R.id.beginDateEventTV)
    TextView beginDateEventTV;
    @BindView(R.id.beginTimeEventTv)
    TextView beginTimeEventTv;
    @BindView(R.id.endDateEventTv)
    TextView endDateEventTv;
    @BindView(R.id.endTimeEventTv)
    TextView endTimeEventTv;
    @BindView(R.id.eventDescriptionTv)
    HtmlTextView eventDescriptionTv;
    @BindView(R.id.attendees1Iv)
    CircleImageView attendees1Iv;
    @BindView(R.id.attendees2Iv)
    CircleImageView attendees2Iv;
    @BindView(R.id.attendees3Iv)
    CircleImageView attendees3Iv;
    @BindView(R.id.nbAttendeesTv)
    TextView nbAttendeesTv;
    @BindView(R.id.visitor1Iv)
    CircleImageView visitor1Iv;
    @BindView(R.id.visitor2Iv)
    CircleImageView visitor2Iv;
    @BindView(R.id.visitor3Iv)
    CircleImageView visitor3Iv;
    @BindView(R.id.nbVisitorTv)
    TextView nbVisitorTv;
    @BindView(R.id.seeAllAtendeesBtn)
    ConstraintLayout seeAllAtendeesBtn;
    @BindView(R.id.btnVr)
    ConstraintLayout btnVr;
    @BindView(R.id.seeAllAtendeesOtherBtn)
    ConstraintLayout seeAllAtendeesOtherBtn;
    @BindView(R.id.btnChatBig)
    ConstraintLayout btnChatBig;

    @BindView(R.id.imageFabhouse)
    ImageView imageFabhouse;
    @BindView(R.id.btnEventSchedule)
    Button btnEventSchedule;
    @BindView(R.id.btnGotoQrCode)
    Button btnGotoQrCode;
    @BindView(R.id.btnWifi)
    Button btnWifi;
    @BindView(R.id.btnEventMenu)
    Button btnEventMenu;
    @BindView(R.id.iconPinMap)
    ImageView iconPinMap;
    @BindView(R.id.otherTV)
    TextView otherTV;

    @BindView(R.id.btnGotoGallery)
    Button btnGotoGallery;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container adds the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_event_details_main, container, false);
        // Must run before any widget field is used: until bind fills them every @BindView field is
        // null, and it also sets the @OnClick listeners that the setOnClickListener calls below
        // may replace.
        ButterKnife.bind(this, view);
        ((EventDetailsActivity) getActivity()).showOptionBtns();

        mPresenter = new EventDetailsPresenter();
        mPresenter.onAttach(EventDetailsMain.this);


        // The two bundles differ only in the "from" value ("particip" or "visitor") and both go
        // with the same navigation action, so this argument is the only difference between the two
        // navigations.
        final Bundle bundle = new Bundle();
        bundle.putString("from", "particip");
        final Bundle bundleVisitor = new Bundle();
        bundleVisitor.putString("from", "visitor");

        final View.OnClickListener onClickListener = Navigation.createNavigateOnClickListener(R.id.action_nav_event_main_to_nav_attendees_list2, bundle);
        // Same destination and bundle as onClickListener, but the NavController is looked up from
        // the clicked view at click time.
        btnChatBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigate(R.id.action_nav_event_main_to_nav_attendees_list2, bundle);
            }
        });
        btnGotoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).navigate(R.id.gallery);
            }
        });
        seeAllAtendeesBtn.setOnClickListener(onClickListener);
        View.OnClickListener onClickListenerVisitor = Navigation.createNavigateOnClickListener(R.id.action_nav_event_main_to_nav_attendees_list2, bundleVisitor);
        seeAllAtendeesOtherBtn.setOnClickListener(onClickListenerVisitor);
        // Only a stored user flagged external hides the visitor button and its label; with no
        // stored user both stay visible.
        if (AppPreferencesHelper.getCurrentUserInfo() != null) {
            if (AppPreferencesHelper.getCurrentUserInfo().getIsExternal()) {
                seeAllAtendeesOtherBtn.setVisibility(View.GONE);
                otherTV.setVisibility(View.GONE);
            }
        }


        setUp(view);

        // Each tapped link in the description is parsed as a URI and handed to the system in an
        // ACTION_VIEW intent.
        eventDescriptionTv.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public void onClick(View widget, String href) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(href));
                getActivity().startActivity(i);
            }
        });

        return view;
    }

    @Override
    public EventDetailsActivity getMainActivity() {
        return (EventDetailsActivity) getActivity();
    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        getActivity().onBackPressed();
    }

    /**
     * Needs mPresenter.eventDetailsResponce to be set when clicked; the schedule fragment receives
     * its program and the activity swaps it in.
     */
    @OnClick(R.id.btnEventSchedule)
    void fotoEventSchedule() {
        EventScheduleFragment eventScheduleFragment = new EventScheduleFragment(mPresenter.eventDetailsResponce.getProgram());
        ((EventDetailsActivity) getActivity()).setFragment(eventScheduleFragment);
    }

    @OnClick(R.id.btnGotoQrCode)
    void goToQrCode() {
        // Disabled here to block a second dialog; the delegate callbacks didShow and didHide both
        // re-enable it, so the guard spans only the gap until the first of them arrives.
        btnGotoQrCode.setEnabled(false);
        // The ContextThemeWrapper applies the DialogSlideAnim style to the dialog; the access code
        // comes from the activity's static response, not from mPresenter.
        QrCodeDialog qrCodeDialog = new QrCodeDialog(new android.view.ContextThemeWrapper(getContext(), R.style.DialogSlideAnim), getContext(), EventDetailsActivity.eventDetailsResponce.getAccess_code());
        qrCodeDialog.delegate = this;
        qrCodeDialog.show();
    }

    @OnClick(R.id.btnWifi)
    void showWifiDialog() {
        // Same guard as the QR button: didShowWifi and didHidewifi re-enable it through the
        // delegate set below.
        btnWifi.setEnabled(false);
        WifiDialog wifiDialog = new WifiDialog(new android.view.ContextThemeWrapper(getContext(), R.style.DialogSlideAnim), getContext(), EventDetailsActivity.eventDetailsResponce.getWifiId(), EventDetailsActivity.eventDetailsResponce.getWifi_pwd());
        wifiDialog.delegate = this;
        wifiDialog.show();
    }

    @OnClick(R.id.btnEventMenu)
    void btnEventMenu() {
        EventMenuFragment fragment = new EventMenuFragment();
        // The menu list comes from the presenter's response, while the QR and Wi-Fi dialogs read
        // the activity's static one.
        fragment.setMenuList(mPresenter.eventDetailsResponce.getMenu());
        ((EventDetailsActivity) getActivity()).setFragment(fragment);
    }

    // The navigation listener set in onCreateView replaces this binding
    @OnClick(R.id.seeAllAtendeesBtn)
    void showListAtendeess(){

    }
    /**
     * Toggles the description between full text and a trimmed preview. Only a description the
     * presenter trimmed (over 500 characters) toggles; a shorter or missing one stays as shown.
     */
    @OnClick(R.id.eventDescriptionTv)
    void onDescriptionClick() {
        String description = EventDetailsActivity.eventDetailsResponce.getDescription();
        if (description == null || description.length() <= 500) return;
        // Example: with expanded false and an 800-character description, a click shows the first
        // trimLength characters, then "... " and the see_more text, and sets expanded to true; the
        // next click shows all 800 characters with see_less and sets it back to false.
        if (mPresenter.expanded) {
            eventDescriptionTv.setHtml(EventDetailsActivity.eventDetailsResponce.getDescription() + getContext().getString(R.string.see_less));
        } else {
            eventDescriptionTv.setHtml(EventDetailsActivity.eventDetailsResponce.getDescription().substring(0, mPresenter.trimLength) + "... " + getContext().getString(R.string.see_more));
        }
        mPresenter.expanded = !mPresenter.expanded;
    }

    @Override
    protected void setUp(View view) {
        // Only starts the presenter's load; onCreateView calls this after all listeners are set.
        mPresenter.getEventsDetails();
    }

    /**
     * Each getter below returns a bound widget to users of the EventDetailsMvpView interface; once
     * unbind clears the fields they return null.
     */
    @Override
    public ConstraintLayout getSeeAllAtendeesBtn() {
        return seeAllAtendeesBtn;
    }

    @Override
    public TextView getNbAttendeesTv() {
        return nbAttendeesTv;
    }

    @Override
    public HtmlTextView getEventDescriptionTv() {
        return eventDescriptionTv;
    }

    @Override
    public TextView getEventOrginazerTv() {
        return eventOrginazerTv;
    }

    @Override
    public TextView getBeginDateEventTV() {
        return beginDateEventTV;
    }

    @Override
    public TextView getBeginTimeEventTv() {
        return beginTimeEventTv;
    }

    @Override
    public TextView getEndDateEventTv() {
        return endDateEventTv;
    }

    @Override
    public TextView getEndTimeEventTv() {
        return endTimeEventTv;
    }

    @Override
    public TextView getEventNameTv() {
        return eventNameTv;
    }

    @Override
    public TextView getFabHouseNameTv() {
        return fabHouseNameTv;
    }

    @Override
    public TextView getNbVisitorTv() {
        return nbVisitorTv;
    }

    @Override
    public TextView getEvntRoomNameTv() {
        return evntRoomNameTv;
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
    public CircleImageView getVisitor1Iv() {
        return visitor1Iv;
    }

    @Override
    public CircleImageView getVisitor2Iv() {
        return visitor2Iv;
    }

    @Override
    public CircleImageView getVisitor3Iv() {
        return visitor3Iv;
    }

    @Override
    public ConstraintLayout getBtnVr() {
        return btnVr;
    }

    @Override
    public ImageView getImageFabhouse() {
        return imageFabhouse;
    }

    @Override
    public ConstraintLayout getSeeAllAtendeesOtherBtn() {
        return seeAllAtendeesOtherBtn;
    }


    @Override
    public Button getBtnEventSchedule() {
        return btnEventSchedule;
    }

    @Override
    public Button getBtnQrCode() {
        return btnGotoQrCode;
    }

    @Override
    public Button getBtnEventMenu() {
        return btnEventMenu;
    }

    /**
     * Returns the same button as getBtnQrCode; the two interface methods are interchangeable.
     */
    @Override
    public Button getBtnEventQrCode() {
        return btnGotoQrCode;
    }

    @Override
    public Button getBtnWifi() {
        return btnWifi;
    }

    @Override
    public ConstraintLayout getBtnChatBig() {
        return btnChatBig;
    }

    /**
     * Avatar setters run for one or two support avatars; the second is set only when the list
     * holds exactly two. The button is hidden when support is off or the current user's email is
     * already in listSupport. With no stored user, only showSupport decides.
     */
    @Override
    public void showHideSupportBtn(boolean showSupport) {
        // A null avatar list skips both setters but still lets the visibility check below run; a
        // list of three sets only the first image.
        if (EventDetailsActivity.eventDetailsResponce.getSupportAvatars() != null) {
            if (EventDetailsActivity.eventDetailsResponce.getSupportAvatars().size() > 0) {
                ((EventDetailsActivity) getActivity()).setFirstImgToSupportButton();
            }
            if (EventDetailsActivity.eventDetailsResponce.getSupportAvatars().size() == 2) {
                ((EventDetailsActivity) getActivity()).setSecondImgToSupportButton();
            }
        }
        UserResponce.UserEntity user = AppPreferencesHelper.getCurrentUserInfo();
        // Example: showSupport true with a stored user whose email is in listSupport hides the
        // button; the same call with no stored user shows it, because the null check
        // short-circuits before contains.
        if (!showSupport||(user != null && EventDetailsActivity.listSupport.contains(user.getEmail()))) {
            ((EventDetailsActivity) getActivity()).hideSupportBtn();
        } else {

            ((EventDetailsActivity) getActivity()).showSupportBtn();
        }
    }

    @Override
    public ImageView getIconPinMap() {
        return iconPinMap;
    }
    /**
     * Both QR dialog callbacks re-enable the button that goToQrCode disabled, whichever arrives
     * first.
     */
    @Override
    public void didShow() {
        btnGotoQrCode.setEnabled(true);
    }

    @Override
    public void didHide() {
        btnGotoQrCode.setEnabled(true);
    }

    /**
     * Wi-Fi counterparts of didShow and didHide, for the button that showWifiDialog disabled.
     */
    @Override
    public void didShowWifi() {
        btnWifi.setEnabled(true);

    }

    @Override
    public void didHidewifi() {
        btnWifi.setEnabled(true);
    }

}
