/*
 * Hosts an event's detail page, where four option buttons swap fragments into one container and a
 * support button opens a group chat with the event's support staff. onCreate copies the event id
 * and navigation extras into fields, mostly static, then always calls getSupport to fill
 * listSupport with support emails. Only when the NVGT_TO extra is present does it call
 * getEventsDetails, which stores the details statically and in preferences and then opens the
 * attendee list. updateUiSwitchData and the support-button methods dereference
 * eventDetailsResponce, so they need it set first. A 401 from either request signs the user out
 * and opens the login screen.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.EventsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList.AttendeesListFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling.CarpoolingFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.dietaryRestriction.DietryRestrictionFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.feedBack.FeedBackFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.gallery.GalleryFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.satisfactionSurvey.SatisfactionSurveyFragment;
import com.lanlenex.fabhouse.utils.AppUtils;
import com.lanlenex.fabhouse.views.SupportBouttonView;
import com.parse.ParseUser;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EventDetailsActivity extends BaseActivity{

    /**
     * Static, read from the intent with a default of 0; both network requests use it.
     */
    public static int eventId;
    /**
     * Static; getEventsDetails is the only method here that assigns it, and many methods below
     * dereference it without a null check.
     */
    public static  EventDetailsResponce eventDetailsResponce;



    @BindView(R.id.accomodationBtn)
    public ImageButton accomodationBtn ;
    @BindView(R.id.carpolingBtn)
    public ImageButton carpolingBtn;
    @BindView(R.id.surveyBtn)
    public ImageButton surveyBtn ;
    @BindView(R.id.reviewBtn)
    public ImageButton reviewBtn;

    @BindView(R.id.supportBtn)
    SupportBouttonView supportBtn;

    @BindView(R.id.optionBtns)
    LinearLayout optionBtns;

    /**
     * getStringExtra returns null when the extra is absent, and updateUiSwitchData calls equals on
     * this value.
     */
    public String NVIGATION_FROM = "";
    /**
     * A one-shot target screen, cleared to null once acted on so a later updateUiSwitchData call
     * does not reopen it.
     */
    public static String NVIGATION_TO = "";
    public static String NVGT_TO;
    public static String accessCode;

    @Override
    public void setUp() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        ButterKnife.bind(this);


            eventId = getIntent().getIntExtra("EVENT_ID", 0);
            NVIGATION_FROM = getIntent().getStringExtra("NVIGATION_FROM");
            NVIGATION_TO = getIntent().getStringExtra("NVIGATION_TO");
            NVGT_TO = getIntent().getStringExtra("NVGT_TO");
        // Without NVGT_TO, details are not fetched here, so the static eventDetailsResponce keeps
        // whatever value it held before.
        if (NVGT_TO != null){
            getEventsDetails();
        }
        getSupport();



    }
    @OnClick(R.id.accomodationBtn)
    void onAccomodationBtnClick(){


        // Each of the four button handlers follows the same order: activate the clicked button,
        // tint it (getColor(int) needs API 23), clear the other three, then swap the fragment.
        accomodationBtn.setActivated(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            accomodationBtn.setColorFilter(getColor(R.color.colorPrimary));
        carpolingBtn.setActivated(false);
        surveyBtn.setActivated(false);
        reviewBtn.setActivated(false);
        carpolingBtn.setColorFilter(null);
        surveyBtn.setColorFilter(null);
        reviewBtn.setColorFilter(null);


        setFragment(new DietryRestrictionFragment());
    }
    public void updateUiSwitchData() {

        // For past events, accommodation and carpooling are hidden. Survey and review each show
        // only if not yet done and getCountOfDays on the end date is at most 15: not done and 10
        // gives visible, not done and 20 gives hidden.
        if(NVIGATION_FROM.equals("PAST_EVENT")){
            accomodationBtn.setVisibility(View.GONE);
            carpolingBtn.setVisibility(View.GONE);
            if (eventDetailsResponce.getUserActions().getSurveyDone()){
                surveyBtn.setVisibility(View.GONE);
            }else if( AppUtils.getCountOfDays(eventDetailsResponce.getEndDate()) > 15){
                surveyBtn.setVisibility(View.GONE);
            }else surveyBtn.setVisibility(View.VISIBLE);
            if (eventDetailsResponce.getUserActions().getFeedbackDone()){
                reviewBtn.setVisibility(View.GONE);
            }else  if( AppUtils.getCountOfDays(eventDetailsResponce.getEndDate()) > 15){
                reviewBtn.setVisibility(View.GONE);
            }else reviewBtn.setVisibility(View.VISIBLE);
        }else {
            if (eventDetailsResponce.getUserActions().getSurveyDone()){
                surveyBtn.setVisibility(View.GONE);
            }else surveyBtn.setVisibility(View.VISIBLE);
            if (eventDetailsResponce.getUserActions().getFeedbackDone()){
                reviewBtn.setVisibility(View.GONE);
            }else reviewBtn.setVisibility(View.VISIBLE);
            // Carpooling opens unconditionally. Rating and survey open only when not yet done;
            // otherwise NVIGATION_TO stays set.
            if (NVIGATION_TO != null) {
                if (NVIGATION_TO.equals("carpooling")) {
                    NVIGATION_TO = null;
                    onCarpolingBtnClick();
                } else if (NVIGATION_TO.equals("rating")) {
                    if (!eventDetailsResponce.getUserActions().getFeedbackDone()) {
                        NVIGATION_TO = null;
                        onreviewBtnClick();
                    }
                } else if (NVIGATION_TO.equals("survey")) {
                    if (!eventDetailsResponce.getUserActions().getSurveyDone()) {
                        NVIGATION_TO = null;
                        // The survey target opens the survey button's handler; the rating target
                        // above opens the review handler, which shows FeedBackFragment.
                        onFeedbackBtnBtnClick();
                    }
                }
            }
            // The accommodation button is hidden once dateTimeIsCome reports the end date reached.
            if(AppUtils.dateTimeIsCome(eventDetailsResponce.getEndDate())){
                accomodationBtn.setVisibility(View.GONE);
            }
            // support users who are not participants get no option buttons
            if (AppPreferencesHelper.getCurrentUserInfo() != null && AppPreferencesHelper.getCurrentUserInfo().getIsSupport() && !eventDetailsResponce.isUserParticipant()){
                accomodationBtn.setVisibility(View.GONE);
                carpolingBtn.setVisibility(View.GONE);
                surveyBtn.setVisibility(View.GONE);
                reviewBtn.setVisibility(View.GONE);
            }
        }
        // The feature flags run after both branches, so a disabled feature hides its button
        // whatever was decided above; external users never see carpooling.
        if(!eventDetailsResponce.getFabHouse().getFeatures().getSurvey())   surveyBtn.setVisibility(View.GONE);
        if(!eventDetailsResponce.getFabHouse().getFeatures().getCarpooling()) carpolingBtn.setVisibility(View.GONE);
        if(AppPreferencesHelper.getCurrentUserInfo() != null && AppPreferencesHelper.getCurrentUserInfo().getIsExternal()) carpolingBtn.setVisibility(View.GONE);

        if(!eventDetailsResponce.getFabHouse().getFeatures().getDietaryRestriction())  accomodationBtn.setVisibility(View.GONE);
        if(!eventDetailsResponce.getFabHouse().getFeatures().getFeedback())  reviewBtn.setVisibility(View.GONE);
    }
    public String getNvigationFrom() {
        return NVIGATION_FROM;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("ContentValues", "this is event activity");

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ContentValues", "this is event activity destroy");



    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("ContentValues", "this is event activity pause");
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("ContentValues", "this is event activity stop");
        // Set on every stop, whichever fragment is showing.
        GalleryFragment.IS_GALLERY = true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static and empty until the first successful response, which swaps in a fresh list.
     * creatGroupChat and showHideSupportBtn read it, seeing whatever list is current when they
     * run.
     */
    public static List<String> listSupport = new ArrayList<>();
    private void getSupport(){
        // Asynchronous, so a showHideSupportBtn call that comes before the response checks the
        // earlier list.
        ApiClient.APIClient.getInstance(this).getService().getSupport(eventId).enqueue(new Callback<ArrayList<ParticipantsResponces>>() {
            @Override
            public void onResponse(Call<ArrayList<ParticipantsResponces>> call, Response<ArrayList<ParticipantsResponces>> response) {
                if (response.code() == 200) {
                    listSupport = new ArrayList<>();
                    for (ParticipantsResponces p : response.body()) {
                        listSupport.add(p.getEmail());
                    }
                } else if (response.code() == 401) {
                    if (Pushy.isRegistered(getApplicationContext())) {
                        Pushy.unregister(getApplicationContext());
                    }

                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(EventDetailsActivity.this
                            , LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ParticipantsResponces>> call, Throwable t) {
                // Other failures are only logged, and listSupport keeps its earlier contents.
                Timber.e(t);

            }
        });
    }

    @OnClick(R.id.carpolingBtn)
    void onCarpolingBtnClick(){
        // Shows a 3000 ms "Coming soon" warning yet still opens the carpooling fragment.
        DynamicToast.makeWarning(this,"Coming soon",3000);
        carpolingBtn.setActivated(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        carpolingBtn.setColorFilter(getColor(R.color.colorPrimary));
        accomodationBtn.setActivated(false);
        surveyBtn.setActivated(false);
        reviewBtn.setActivated(false);
        accomodationBtn.setColorFilter(null);
        surveyBtn.setColorFilter(null);
        reviewBtn.setColorFilter(null);


        setFragment(new CarpoolingFragment());
    }

    void toChat() {
        // Opens the attendee list with the "from" and "fromHome" arguments; called once event
        // details arrive.
        Fragment fragment = new AttendeesListFragment();
        Bundle args = new Bundle();
        args.putString("from", "particip");
        args.putString("fromHome", "fromHome");
        fragment.setArguments(args);
        setFragment(fragment);
    }

    @OnClick(R.id.surveyBtn)
    void onFeedbackBtnBtnClick(){

        surveyBtn.setActivated(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        surveyBtn.setColorFilter(getColor(R.color.colorPrimary));
        carpolingBtn.setActivated(false);
        accomodationBtn.setActivated(false);
        reviewBtn.setActivated(false);
        carpolingBtn.setColorFilter(null);
        accomodationBtn.setColorFilter(null);
        reviewBtn.setColorFilter(null);

        setFragment(new SatisfactionSurveyFragment());
    }
    @OnClick(R.id.reviewBtn)
    void onreviewBtnClick(){

        reviewBtn.setActivated(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        reviewBtn.setColorFilter(getColor(R.color.colorPrimary));
        carpolingBtn.setActivated(false);
        accomodationBtn.setActivated(false);
        surveyBtn.setActivated(false);
        carpolingBtn.setColorFilter(null);
        accomodationBtn.setColorFilter(null);
        surveyBtn.setColorFilter(null);

        setFragment(new FeedBackFragment());
    }





    public void setFragment(Fragment fragment){
        // Each swap is pushed on the back stack under the fragment's class name, so Back returns
        // to the previous one. commitAllowingStateLoss lets it commit after state is saved, at the
        // cost of that transaction's state. executePendingTransactions applies it before this
        // method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.navt_host_fragment,fragment).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBackPressed() {

        // When this page is the task root, Back opens Main2Activity instead of leaving the app.
        // Otherwise it pops the stack and clears every button's highlight.
        if (isTaskRoot()) {
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        } else{
            super.onBackPressed();
            reviewBtn.setActivated(false);
            carpolingBtn.setActivated(false);
            accomodationBtn.setActivated(false);
            surveyBtn.setActivated(false);
            reviewBtn.setColorFilter(null);
            carpolingBtn.setColorFilter(null);
            accomodationBtn.setColorFilter(null);
            surveyBtn.setColorFilter(null);

        }

    }




    public void hidRreviewBtn() {
        reviewBtn.setVisibility(View.GONE);
    }

    public void hidFeedbackBtn() {
        surveyBtn.setVisibility(View.GONE);
    }

    public void hideOptionBtns() {
        optionBtns.setVisibility(View.GONE);
    }
    public void showOptionBtns() {
        optionBtns.setVisibility(View.VISIBLE);
    }
    public void showSupportBtn(){
        supportBtn.setVisibility(View.VISIBLE);
    }
    public void setFirstImgToSupportButton(){
        // get(0) needs a non-empty list; showHideSupportBtn checks the size first.
        supportBtn.setFstImage(eventDetailsResponce.getSupportAvatars().get(0));
    }
    public void setSecondImgToSupportButton(){
        // get(1) is only called when the list has exactly two avatars, so longer lists show just
        // the first.
        supportBtn.setSecImage(eventDetailsResponce.getSupportAvatars().get(1));
    }
    public void hideSupportBtn(){
        supportBtn.setVisibility(View.GONE);
    }
    EventsResponce eventsResponce;
    @OnClick(R.id.supportBtn)
    void goToSupport(){
        // For the fab house with id 822, the button opens an external link through ACTION_VIEW;
        // every other house gets a support group chat.
        if(eventDetailsResponce.getFabHouse().getId() == 822){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://weixin.qq.com/r/example-support"));
            startActivity(intent);

        }
        else  creatGroupChat(listSupport, "Support " + eventDetailsResponce.getFabHouse().getName());
    }

    /**
     * The members are the support emails plus the current Parse user's email. They are sent in
     * RECIVER as List.toString(): ["a@x", "b@x"] plus "me@x" gives "[a@x, b@x, me@x]". The chat
     * opens flagged as group, support and accepted.
     */
    public void creatGroupChat(List<String> listSupport, String nameGroup) {

        List<String> groupMesseges = new ArrayList<>();

        groupMesseges.addAll(listSupport);
        groupMesseges.add(ParseUser.getCurrentUser().getEmail());
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("IS_GROUP", true);
        intent.putExtra("RECIVER", groupMesseges.toString());
        intent.putExtra("TARGET_NAME", nameGroup);
        intent.putExtra("IS_SUPPORT", true);
        intent.putExtra("IS_ACCEPT_CHAT", true);
        startActivity(intent);
    }


    /**
     * The current user read from preferences is dereferenced without a check, so a stored user is
     * required. The button shows only when showToSupport is true and the user's email is not in
     * listSupport.
     */
    public void showHideSupportBtn(boolean showToSupport){
        if(eventsResponce != null) {
            if (eventsResponce.getSupportAvatars() != null) {
                if (eventsResponce.getSupportAvatars().size() > 0)
                    setFirstImgToSupportButton();
                if (eventsResponce.getSupportAvatars().size() == 2)
                    setSecondImgToSupportButton();
            }
        }else if(eventDetailsResponce.getSupportAvatars() != null){
            if (eventDetailsResponce.getSupportAvatars().size() > 0)
                setFirstImgToSupportButton();
            if (eventDetailsResponce.getSupportAvatars().size() == 2)
                setSecondImgToSupportButton();
        }
        UserResponce.UserEntity currentUser = AppPreferencesHelper.getCurrentUserInfo();
        if (showToSupport && !listSupport.contains(currentUser.getEmail()))
                showSupportBtn();
        else
            hideSupportBtn();
    }




    public void getEventsDetails(){
        // The loading view is hidden in every branch, including failure.
        showLoading();
        ApiClient.APIClient.getInstance(getContext()).getService().getEventDetails(eventId).enqueue(new Callback<EventDetailsResponce>() {
            @Override
            public void onResponse(Call<EventDetailsResponce> call, Response<EventDetailsResponce> response) {
                if (response.code() == 200){
                    hideLoading();
                    eventDetailsResponce = response.body();
                    // Kept both in the static field and in preferences.
                    AppPreferencesHelper.setEventDetails(eventDetailsResponce);
                    // A page already left has no fragment manager to open the list in.
                    if (!isDestroyed()) toChat();
                }else if (response.code() == 401){
                    hideLoading();
                    if (Pushy.isRegistered(getApplicationContext())) {
                        Pushy.unregister(getApplicationContext());
                    }

                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getApplicationContext()
                            , LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // Any other status just stops the loading view, and eventDetailsResponce is
                    // left unchanged.
                    hideLoading();
                }

            }


            @Override
            public void onFailure(Call<EventDetailsResponce> call, Throwable t) {
                hideLoading();
                Timber.e(t.getMessage());
            }
        });
    }



}
