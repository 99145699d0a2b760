/*
 * Lets the user create one or more carpooling requests for the current event, or edit a single
 * existing one. Event data comes from the static EventDetailsActivity.eventDetailsResponce, which
 * many methods here read as shared state. onCreate fills the header and prepares the layout's
 * RequestView through setUpRequestViews; in edit mode it also copies the passed entity into that
 * view. The add button appends more RequestViews to requestViewsList. On submit, each child view
 * is validated and turned into a CarPoolingRequest, which is then either posted or sent as an
 * edit; both callbacks handle 200, 401 and other codes in a similar way.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.requests.CarPoolingRequest;
import com.lanlenex.fabhouse.data.network.models.responces.CarpoolingResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppUtils;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.lanlenex.fabhouse.views.RequestView;
import com.lanlenex.fabhouse.views.SupportBouttonView;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AddRequestActivity extends BaseActivity {
    /**
     * yyyy-MM-dd values that parallel the display labels from setUpListSpinnerDate, index for
     * index. Each call to that method appends a new run of values to this shared list.
     */
    public List<String> listDate = new ArrayList<>();
    /**
     * Read from the "action" intent extra; "edit" selects edit mode and any other value means
     * creating new requests.
     */
    public String action;
    Context mContext;
    /**
     * Entity being edited, set only when action is "edit"; onSubmitClick reuses its id for the
     * edit call.
     */
    CarpoolingResponce.CarPoolingEntity request;
    @BindView(R.id.requestView)
    RequestView requestView;
    @BindView(R.id.fabname)
    TextView fabHouseNameTv;
    @BindView(R.id.eventNameTV)
    TextView eventNameTV;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btnAddRequestView)
    Button btnAddRequestView;
    @BindView(R.id.requestViewsList)
    LinearLayout requestViewsList;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.supportBtn)
    SupportBouttonView supportBtn;

    @Override
    public void setUp() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_request);
        ButterKnife.bind(this);
        mContext = this;
        // Picks one of three name strings by fab house id; any id other than the two tested falls
        // through to the third.
        if(EventDetailsActivity.eventDetailsResponce.getFabHouse().getId()==507){
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab507)));

        }else   if(EventDetailsActivity.eventDetailsResponce.getFabHouse().getId()==616){
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab616)));

        }else{
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab822)));

        }
        eventNameTV.setText(EventDetailsActivity.eventDetailsResponce.getTitle());

        // The intent must carry an "action" string, because action.equals is called on it without
        // a null check.
        Bundle bundle = getIntent().getExtras();
        action = bundle.getString("action");
        // The template view is set up before loadRequestList runs, so its time listener, date list
        // and radio labels are in place before the stored values are copied in.
        setUpRequestViews(requestView);
        if (action.equals("edit")){
            title.setText("Edit a Request");
            // Edit mode covers a single request, so the button that adds more request views is
            // hidden.
            btnAddRequestView.setVisibility(View.GONE);
            request = (CarpoolingResponce.CarPoolingEntity) getIntent().getExtras().getSerializable("request");
            loadRequestList(request);
        }
        // With one avatar only the first image is set, and with exactly two both are set; with
        // three or more, only the first is set, because the second branch tests for size == 2.
        if(EventDetailsActivity.eventDetailsResponce.getSupportAvatars()!=null){
            if(EventDetailsActivity.eventDetailsResponce.getSupportAvatars().size()>0){
                setFirstImgToSupportButton();
            }
            if(EventDetailsActivity.eventDetailsResponce.getSupportAvatars().size()==2){
                setSecondImgToSupportButton();
            }
        }
        // INVISIBLE hides the button but keeps its space in the layout, unlike hideSupportBtn,
        // which uses GONE.
        if(EventDetailsActivity.eventDetailsResponce.getFabHouse().getFeatures().getChatSupport()){
            supportBtn.setVisibility(View.VISIBLE);

        }else{
            supportBtn.setVisibility(View.INVISIBLE);

        }
    }
    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        onBackPressed();
    }
    @OnClick(R.id.BtnCancel)
    void cancel() {
        onBackPressed();
    }
    /**
     * Copies a stored request into the layout's RequestView. The date string must be at least 16
     * characters long in the form yyyy-MM-ddTHH:mm…, so that characters 0–10 give yyyy-MM-dd and
     * characters 11–16 give HH:mm.
     */
    private void loadRequestList(CarpoolingResponce.CarPoolingEntity request) {

        requestView.getCityTv().setText(request.getCity());
        requestView.getStateTv().setText(request.getState());
        requestView.getZipCodeTv().setText(request.getZipCode());
        // Checking one radio button of the group unchecks the other.
        if(request.getIsToFabhouse()==true){
            requestView.getToFabHouseRb().setChecked(true);
        }else {
            requestView.getFromFabHouseRb().setChecked(true);
        }
        String time = request.getDate().substring(11,16);
        requestView.getTime().setText(time);
        requestView.setDate(request.getDate().substring(0, 10));
    }
    private void setUpRequestViews(RequestView requestView) {

        // Opens a 24-hour time picker that starts at the current hour and minute and writes the
        // chosen time back into the same view.
        requestView.getTime().setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    String time;
                   // Zero-pads single digits, so hour 7 and minute 5 become "07:05".
                   String  hours = (selectedHour > 9) ? "" + selectedHour : "0" + selectedHour;
                   String  minutes = (selectedMinute > 9) ? "" + selectedMinute : "0" + selectedMinute;
                    time = hours+ ":" + minutes;
                    requestView.getTime().setText(time);
                }
            }, currentHour, currentMinute, true);
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();

        });
        // Labels and listDate are filled in the same call and handed to the view together, which
        // keeps their indexes matched.
        requestView.setDateList(setUpListSpinnerDate());
        requestView.setListStrDate(listDate);
        // Both radio labels are format strings with the fab house name placed into them.
        requestView.setRadioToText(
                String.format(getString(R.string.leaving_the),
                        EventDetailsActivity.eventDetailsResponce.getFabHouse().getName()));
        requestView.setRadioFromText(
                String.format(getString(R.string.going_to),
                        EventDetailsActivity.eventDetailsResponce.getFabHouse().getName()));
    }

    /**
     * Builds a display label for each day of the event and adds the matching
     * yyyy-MM-dd value to listDate.
     *
     * @return the display labels
     **/
    private List<String> setUpListSpinnerDate() {

        String startDate = EventDetailsActivity.eventDetailsResponce.getStartDate();
        String endDate = EventDetailsActivity.eventDetailsResponce.getEndDate();

        Date start = null;
        Date end = null;
        // dateFormat both parses the event bounds and produces the listDate values. The display
        // format shows the day before the month for the "fr" language and the month before the day
        // otherwise.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat format;
        String currentLocal = LocaleHelper.getLanguage(mContext);
        if (currentLocal.equals("fr")) {
            format = new SimpleDateFormat("dd MMMM");

        } else {
            format = new SimpleDateFormat("MMMM dd");
        }
        try {
            // Only the first 10 characters are parsed, so any time part of the start and end
            // strings is ignored.
            start = dateFormat.parse(startDate.substring(0, 10));
            end = dateFormat.parse(endDate.substring(0, 10));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<String> result = new ArrayList<>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        // A one-day event yields a single label with no day suffix. Otherwise the loop adds every
        // day strictly before end, and end is appended after the loop. For example, start and end
        // two days apart give three entries; an end before start gives just the start day.
        if (start.equals(end)) {
            Date date = calendar.getTime();
            listDate.add(dateFormat.format(date));
            String strDate = format.format(date);
            result.add(Html.fromHtml(strDate + ", " + calendar.get(Calendar.YEAR)).toString());
            calendar.add(Calendar.DATE, 1);
        } else {
            while (calendar.getTime().before(end)) {
                Date date = calendar.getTime();
                listDate.add(dateFormat.format(date));
                String strDate = format.format(date);
                // Each label is the formatted date, then the day-of-month suffix, then ", " and
                // the year, passed through Html.fromHtml and back to a plain string.
                result.add(Html.fromHtml(strDate + AppUtils.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH), getContext()) + ", " + calendar.get(Calendar.YEAR)).toString());
                calendar.add(Calendar.DATE, 1);
            }
            Date date = calendar.getTime();
            listDate.add(dateFormat.format(date));
            String strDate = format.format(date);
            result.add(Html.fromHtml(strDate + AppUtils.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH), getContext()) + ", " + calendar.get(Calendar.YEAR)).toString());

        }
        return result;
    }

    /**
     * Appends another RequestView, set up the same way as the template, to requestViewsList. The
     * scroll is posted so that fullScroll runs after the new child has been laid out and the
     * bottom includes it.
     */
    @OnClick(R.id.btnAddRequestView)
    public void addRequestView() {

        RequestView requestView = new RequestView(mContext, EventDetailsActivity.eventDetailsResponce);
        requestView.setId((int) System.currentTimeMillis() / 1000);
        setUpRequestViews(requestView);
        requestViewsList.addView(requestView);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }
    /**
     * Sends one new request asynchronously. The loading indicator is hidden on every response and
     * on failure. A 200 response shows the success toast and closes the screen, a 401 logs the
     * user out, and any other code shows an error toast.
     */
    public void postCarPoolingRequest(CarPoolingRequest request, Boolean option) {
        showLoading();
        ApiClient.APIClient.getInstance(mContext).getService().postCarPoolingRequest(EventDetailsActivity.eventId,request).enqueue(new Callback<CarpoolingResponce>() {
            @Override
            public void onResponse(Call<CarpoolingResponce> call, Response<CarpoolingResponce> response) {
                hideLoading();
                if (response.code() == 200) {

                        DynamicToast.makeSuccess(mContext, mContext.getResources().getText(R.string.servey_sent), 3000).show();
                        finish();
                    if (option) {
                        finish();
                    }
                }
                else if (response.code() == 401) {
                    // The 401 path unregisters push notifications when they are registered, marks
                    // the user offline, clears stored preferences, then opens LoginActivity and
                    // closes this screen.
                    if (Pushy.isRegistered(getApplicationContext()) == true) {
                        Pushy.unregister(getApplicationContext());
                    }
                    FabHouseApp.currentUser.put("onLine",false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }
            }
            @Override
            public void onFailure(Call<CarpoolingResponce> call, Throwable t) {
                Timber.e(t);
                DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                hideLoading();
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClick() {
        // Every RequestView in requestViewsList is checked and sent, the layout's requestView
        // first.
        int viewChildCount = requestViewsList.getChildCount();
        for (int i = 0; i < viewChildCount; i++) {
            // The cast requires every child of requestViewsList to be a RequestView.
            RequestView selectedView = (RequestView) requestViewsList.getChildAt(i);
            setUpRequestViews(selectedView);
            // Only city and zip code are required; state is not checked. An invalid view gets
            // error marks and is skipped, while valid views in the same submit are still sent,
            // each through its own call.
            boolean isValid = true;
            if (selectedView.getCityTv().getText().toString().equals("")) {
                selectedView.getCityTv().setError(mContext.getString(R.string.error_field_required));
                isValid = false;
            }
            if (selectedView.getZipCodeTv().getText().toString().equals("")) {
                selectedView.getZipCodeTv().setError(mContext.getString(R.string.error_field_required));
                isValid = false;
            }

            if (isValid) {
                CarPoolingRequest carPoolingRequest = new CarPoolingRequest();
                carPoolingRequest.setCity(selectedView.getCity());
                carPoolingRequest.setState(selectedView.getState());
                carPoolingRequest.setZipCode(selectedView.getZipCode());
                carPoolingRequest.setIsToFabhouse(selectedView.isToFabHouse());
                carPoolingRequest.setLieu(EventDetailsActivity.eventDetailsResponce.getFabHouse().getName());
                carPoolingRequest.setDate(selectedView.getDate());
                Boolean option = false;
                if (i == viewChildCount) {
                    option = true;
                }
                // In edit mode the id comes from the entity passed in onCreate, so only the single
                // request being edited is updated.
                if (!action.equals("edit")){
                    postCarPoolingRequest(carPoolingRequest, option);
                }else {
                    carPoolingRequest.setId(request.getId());
                    editCarPoolingRequest(carPoolingRequest);
                }

            }
        }
    }

    /**
     * Sends the edited request under its id. It handles 200, 401 and other codes like
     * postCarPoolingRequest, but uses its own success text and shows no loading indicator.
     */
    private void editCarPoolingRequest(CarPoolingRequest carPoolingRequest) {
        ApiClient.APIClient.getInstance(mContext).getService().editCarPoolingRequest(EventDetailsActivity.eventId, carPoolingRequest.getId(), carPoolingRequest).enqueue(new Callback<CarpoolingResponce>() {
            @Override
            public void onResponse(Call<CarpoolingResponce> call, Response<CarpoolingResponce> response) {
                if (response.code() == 200) {
                    DynamicToast.makeSuccess(mContext, mContext.getString(R.string.request_updated), 3000).show();
                    finish();
                }else if (response.code() == 401) {

                    if (Pushy.isRegistered(getApplicationContext()) == true) {
                        Pushy.unregister(getApplicationContext());
                    }
                    FabHouseApp.currentUser.put("onLine",false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }
            }

            @Override
            public void onFailure(Call<CarpoolingResponce> call, Throwable t) {
                Timber.e(t);
                DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }
    public void showSupportBtn(){
        supportBtn.setVisibility(View.VISIBLE);
    }
    public void setFirstImgToSupportButton(){
        // Needs at least one avatar; onCreate calls it only when the list is non-empty.
        supportBtn.setFstImage(EventDetailsActivity.eventDetailsResponce.getSupportAvatars().get(0));
    }
    public void setSecondImgToSupportButton(){
        // Needs at least two avatars; onCreate calls it only when the list has exactly two.
        supportBtn.setSecImage(EventDetailsActivity.eventDetailsResponce.getSupportAvatars().get(1));
    }
    public void hideSupportBtn(){
        // GONE also removes the button's space from the layout.
        supportBtn.setVisibility(View.GONE);
    }
}
