/*
 * Shows the details screen for one site chosen by the integer FAB_ID extra. onCreate sets a header
 * image and title for the ids 507, 822 and 616, starts the detail request and then applies the
 * stored user's guest and external visibility rules. On a 200 response the callback keeps the body
 * in fabHouseDetailsResponces. It then fills the title, the virtual-visit block and the wifi,
 * safety, floor-plan and team sections, each helper hiding its views when its list is empty, and
 * shows no_data if no direct child of mainview is left visible. A 401 signs the user out and opens
 * login; any other status or a transport failure shows an error toast.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.FloorPlansAdapter;
import com.lanlenex.fabhouse.adapters.SaftyFirstAdapter;
import com.lanlenex.fabhouse.adapters.TeamSLiderAdapter;
import com.lanlenex.fabhouse.adapters.WifiAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.FabHouseDetailsResponces;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.visiteVirtual.VisitVirtualActivity;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.rd.PageIndicatorView;

import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Views are injected by ButterKnife into the annotated package-private fields, so they are null
 * until ButterKnife.bind runs in onCreate and are nulled again by the binding's unbind.
 */
public class FabHouseDetailsActivity extends BaseActivity {

    @BindView(R.id.fabNameTv)
    TextView fabNameTv;
    @BindView(R.id.vrDescriptionTv)
    TextView vrDescriptionTv;
    @BindView(R.id.vrtv)
    TextView vrtv;
    @BindView(R.id.vrLink)
    ConstraintLayout vrLink;
    @BindView(R.id.safetyFirstVP)
    ViewPager safetyFirstVP;
    @BindView(R.id.floorPlansRV)
    RecyclerView floorPlansRV;
    @BindView(R.id.teamRv)
    RecyclerView teamRv;
    @BindView(R.id.wifiRV)
    RecyclerView wifiRV;
    FloorPlansAdapter floorPlansAdapter;
    /**
     * Holds the last 200 response body; the virtual-visit click listener reads its link at click
     * time, so it must be set before that listener is attached.
     */
    FabHouseDetailsResponces fabHouseDetailsResponces;
    @BindView(R.id.imageFabhouse)
    ImageView imageFabhouse;
    @BindView(R.id.styTv)
    TextView styTv;
    @BindView(R.id.teamTv)
    TextView teamTv;
    /**
     * Id from the FAB_ID extra, 0 when the extra is absent; it is also read by getThereLink, where
     * 0 or any other unmatched id opens nothing.
     */
    int fabId;
    TeamSLiderAdapter teamSLiderAdapter;
    SaftyFirstAdapter saftyFirstAdapter;
    WifiAdapter wifiAdapter;
    @BindView(R.id.safetyFirstTv)
    TextView safetyFirstTv;
    @BindView(R.id.fabhouseTv)
    TextView fabhouseTv;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    /**
     * Container whose visible direct children are counted after a response to decide whether to
     * show the empty state.
     */
    @BindView(R.id.mainview1)
    LinearLayout mainview;
    @BindView(R.id.no_data)
    LinearLayout no_data;

    /**
     * Set to this activity in onCreate before getFabData runs; passed to the API client, the
     * adapters and the toasts.
     */
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the views up in the
        // window's decor view.
        setContentView(R.layout.activity_fab_house_details);
        mContext = this;
        ButterKnife.bind(this);
        // A missing extra yields 0, which matches none of the branches below, so the header keeps
        // its layout defaults and the request is still made with id 0.
        fabId = getIntent().getIntExtra("FAB_ID", 0);
        if (fabId == 507) {
            imageFabhouse.setImageResource(R.drawable.bg_header_507_info);
            fabhouseTv.setText(R.string._507_fabhouse_normal);
        } else if (fabId == 822) {
            imageFabhouse.setImageResource(R.drawable.bg_header_822_info);
            fabhouseTv.setText(R.string._822_fabhouse);
        } else if (fabId == 616) {
            imageFabhouse.setImageResource(R.drawable.bg_header_616_info);
            fabhouseTv.setText(R.string._616_fabhouse);
        }
        // getFabData only enqueues the call, so setUp always runs before any response arrives; the
        // callback later sets wifiView's visibility again itself.
        getFabData(fabId);
        setUp();
    }

    @Override
    public void setUp() {
        // Rules applied once at start: guests lose the wifi section, and guests who are also
        // external lose the safety section too.
        UserResponce.UserEntity profile = AppPreferencesHelper.getCurrentUserInfo();
        if (profile.isGuest()) {
            findViewById(R.id.wifiView).setVisibility(View.GONE);
            if (profile.isExternal()) {
                findViewById(R.id.saftyFirstView).setVisibility(View.GONE);
            }

        }
    }

    @OnClick(R.id.btnBack)
    public void back() {
        onBackPressed();
    }

    /**
     * Retrofit runs the request off the main thread and on Android delivers onResponse and
     * onFailure back on it, so the callback can touch views directly; the captured id, not fabId,
     * drives the title and wifi choices.
     */
    public void getFabData(int id) {
        ApiClient.APIClient.getInstance(mContext).getService().getFabHouseById(id).enqueue(new Callback<FabHouseDetailsResponces>() {
            @Override
            public void onResponse(Call<FabHouseDetailsResponces> call, Response<FabHouseDetailsResponces> response) {
                // Only exactly 200 counts as success; any other 2xx code except 401 falls through
                // to the error toast.
                if (response.code() == 200) {
                    fabHouseDetailsResponces = response.body();
                    // The plain title is replaced at once by one of three HTML strings; any id
                    // other than 507 or 616, including 0, gets the fab822 string.
                    fabNameTv.setText(id + " Fab House");
                    if (id == 507) {
                        fabNameTv.setText(Html.fromHtml(getContext().getString(R.string.fab507)));
                    } else if (id == 616) {
                        fabNameTv.setText(Html.fromHtml(getContext().getString(R.string.fab616)));
                    } else {
                        fabNameTv.setText(Html.fromHtml(getContext().getString(R.string.fab822)));
                    }

                    // The body and its virtual-visit object are used directly, so both must be
                    // present; only a null link hides the whole block.
                    if (fabHouseDetailsResponces.getVirtualVisit().getLink() != null) {
                        vrLink.setVisibility(View.VISIBLE);
                        vrtv.setVisibility(View.VISIBLE);
                        vrDescriptionTv.setText(fabHouseDetailsResponces.getVirtualVisit().getDescription());
                        // A null description also ends here, since TextView shows null text as
                        // empty; only the description is hidden, the link row and its label stay.
                        if (vrDescriptionTv.getText().toString().equals("")) {
                            vrDescriptionTv.setVisibility(View.GONE);
                        }
                        vrLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, VisitVirtualActivity.class);
                                // The link is read from the stored response when clicked, not
                                // captured now, so a later response changes where the click goes.
                                intent.putExtra("VR_URL", fabHouseDetailsResponces.getVirtualVisit().getLink());
                                startActivity(intent);

                            }
                        });
                    } else {
                        vrLink.setVisibility(View.GONE);
                        vrtv.setVisibility(View.GONE);
                        vrDescriptionTv.setVisibility(View.GONE);
                    }

                    // An empty list hides the label and the section; a null list would throw a
                    // NullPointerException here.
                    if (fabHouseDetailsResponces.getWifi().size() != 0) {
                        getWifiDate(fabHouseDetailsResponces.getWifi());
                        styTv.setVisibility(View.VISIBLE);
                        findViewById(R.id.wifiView).setVisibility(View.VISIBLE);
                    } else {
                        styTv.setVisibility(View.GONE);
                        findViewById(R.id.wifiView).setVisibility(View.GONE);
                    }
                    // This check runs after the list check: for 507 and for guests the section is
                    // hidden, otherwise the list check decides.
                    if (id == 507 || AppPreferencesHelper.getCurrentUserInfo().isGuest()) {
                        findViewById(R.id.wifiView).setVisibility(View.GONE);
                    }

                    // Each helper hides its own views on an empty list; they must run before the
                    // count below so the empty-state check sees their final visibility.
                    saftyFirstData(fabHouseDetailsResponces.getSafetyFirst());
                    floorPlansData(fabHouseDetailsResponces.getFloorPlans());
                    teamData(fabHouseDetailsResponces.getTeam());
                    // Show the empty state when no section is visible
                    int nb = 0;
                    // Only direct children with state VISIBLE count; INVISIBLE and GONE both count
                    // as hidden, and nested views are not inspected.
                    for (int i = 0; i < mainview.getChildCount(); i++) {
                        if (mainview.getChildAt(i).getVisibility() == View.VISIBLE) {
                            nb++;

                        }

                    }
                    // no_data is only ever made visible here and never hidden again in this class.
                    if (nb == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 401) {
                    // The session is torn down before leaving: push registration removed, the
                    // current user marked offline and saved in the background, stored preferences
                    // cleared; finish() keeps back from returning here.
                    if (Pushy.isRegistered(getApplicationContext())) {
                        Pushy.unregister(getApplicationContext());
                    }
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other status shows the same text as a network failure, for 3000 ms, and
                    // leaves every view as it was.
                    DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                }

            }

            @Override
            public void onFailure(Call<FabHouseDetailsResponces> call, Throwable t) {
                // Transport errors and unreadable bodies land here; the error is logged and no
                // view changes, so only the onCreate header is shown.
                Timber.e(t);
                DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();

            }
        });
    }

    /**
     * A one-column vertical grid lays the networks out like a plain list; a new adapter is built
     * on each call.
     */
    private void getWifiDate(List<FabHouseDetailsResponces.Wifi> wifi) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        wifiRV.setLayoutManager(gridLayoutManager);
        wifiAdapter = new WifiAdapter(mContext, wifi);
        wifiRV.setAdapter(wifiAdapter);
    }

    /**
     * Span count 1 with horizontal orientation gives a single horizontally scrolling row of team
     * members.
     */
    private void teamData(List<FabHouseDetailsResponces.TeamEntity> team) {
        if (team.size() != 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
            gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            teamRv.setLayoutManager(gridLayoutManager);
            teamRv.setVisibility(View.VISIBLE);
            teamTv.setVisibility(View.VISIBLE);
            teamSLiderAdapter = new TeamSLiderAdapter(mContext, team);
            teamRv.setAdapter(teamSLiderAdapter);
        } else {
            teamTv.setVisibility(View.GONE);
            teamRv.setVisibility(View.GONE);

        }

    }

    private void floorPlansData(final List<FabHouseDetailsResponces.FloorPlansEntity> floorPlans) {
        if (floorPlans.size() != 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            // With exactly one plan that item takes both columns and fills the width; with three
            // plans each takes one span, giving a full row of two and then the third alone at half
            // width.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (floorPlans.size() == 1) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            floorPlansRV.setLayoutManager(gridLayoutManager);
            floorPlansAdapter = new FloorPlansAdapter(floorPlans, mContext);
            floorPlansRV.setAdapter(floorPlansAdapter);
            floorPlansRV.setVisibility(View.VISIBLE);
        } else {
            // On an empty list only the recycler is hidden; no label changes in this branch.
            floorPlansRV.setVisibility(View.GONE);
        }
    }

    private void saftyFirstData(List<FabHouseDetailsResponces.SafetyFirstEntity> safety) {

        // A non-empty list fills the pager; an empty one hides its title, the pager and the page
        // indicator together, and their section, so the empty-state count sees it hidden.
        if (safety.size() != 0) {
            saftyFirstAdapter = new SaftyFirstAdapter(mContext, safety);
            safetyFirstVP.setAdapter(saftyFirstAdapter);
        } else {
            findViewById(R.id.saftyFirstView).setVisibility(View.GONE);
            safetyFirstTv.setVisibility(View.GONE);
            safetyFirstVP.setVisibility(View.GONE);
            pageIndicatorView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.getThereLink)
    public void getThereLink() {
        // Each known id opens a geo: URI with ACTION_VIEW so a maps app shows the point;
        // startActivity throws ActivityNotFoundException if no installed app handles geo: URIs.
        if (fabId == 507) {
            Uri gmmIntentUri = Uri.parse("geo:45.000000,1.00000");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } else if (fabId == 822) {
            Uri gmmIntentUri = Uri.parse("geo:30.000000,110.000000");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);

        } else if (fabId == 616) {
            Uri gmmIntentUri = Uri.parse("geo:40.000000,-80.00000");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        }
    }
}
