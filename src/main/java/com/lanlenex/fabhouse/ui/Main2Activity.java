/*
 * Hosts the main screen: a navigation drawer whose menu items drive a NavController, plus header
 * and footer entries (profile, notices, terms, privacy) that swap fragments into the same nav host
 * by hand. onCreate reads the launch intent's FROM and NVIGATION_TO extras and the stored user,
 * and asks for a battery-optimisation exemption. On login it sets up Pushy push registration, and
 * onRequestPermissionsResult continues that work once storage access is granted. It then binds
 * views, wires NavigationUI, styles the drawer for the user's role through getuserInfo and starts
 * an asynchronous version check. The hand-swapped screens bypass the NavController, so each click
 * handler resets menu check marks and header and footer colours itself, and the menu button
 * restores them when a graph item is checked.
 */
package com.lanlenex.fabhouse.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.navigation.NavigationView;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.RegisterForPushNotificationsAsync;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.network.models.responces.VersionResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.termOfUses.PrivacyFragment;
import com.lanlenex.fabhouse.ui.termOfUses.TermOfUseFragment;
import com.lanlenex.fabhouse.ui.ui.announcements.AnnouncementsFragment;
import com.lanlenex.fabhouse.ui.ui.profile.ProfileFragment;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppLogger;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.lanlenex.fabhouse.utils.NotifictionManager;
import com.lanlenex.fabhouse.utils.Tools;
import com.lanlenex.fabhouse.views.CookiesDialog;
import com.lanlenex.fabhouse.views.UpdateDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main2Activity extends BaseActivity {

    ConstraintLayout btnSettingProfile;
    ConstraintLayout nToTerme, nTo_p_p_c;
    /**
     * Public static, so the drawer menu and the header views below can be reached without an
     * instance; each onCreate overwrites them with the views of the newest instance.
     */
    public static Menu menu;
    public static ImageButton menuBtn;
    DrawerLayout drawer;
    /**
     * Mirrors whether the drawer is open. It is set only by the drawer listener in setUpDrawer and
     * read by the menu button to choose between closing and opening.
     */
    Boolean mSlideState = false;
    /**
     * Launch reason copied from the FROM extra; when it is null the register and login branches
     * are skipped.
     */
    String source = "";
    Context mContext;
    public static CircleImageView imgProfile;
    public static TextView tvName, tvPosition, btn_term_of_use, btn_p_p_c;
    public static ImageView profil_setting;
    public static ImageView noticeBtn;
    /**
     * Stored user loaded in onCreate. getuserInfo and the login branch read it without a null
     * check, so it must be set before they run.
     */
    public static UserResponce.UserEntity user;
    private AppBarConfiguration mAppBarConfiguration;
    public static Boolean pushyVal;
    public static Boolean firebaseVal;
    public static CookiesDialog dialog;

    /**
     * Copied from the NVIGATION_TO extra; the value NOTICES makes onCreate open the announcements
     * screen once the drawer is set up.
     */
    public static String NVIGATION_TO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        mContext = this;


        // getStringExtra returns null when the extra is absent, which is why both values are
        // null-checked before use.
        source = getIntent().getStringExtra("FROM");
        NVIGATION_TO = getIntent().getStringExtra("NVIGATION_TO");
        AppPreferencesHelper.init(mContext);
        user = AppPreferencesHelper.getCurrentUserInfo();

        // The battery-optimisation exemption API exists from Android 6.0 (API 23). When the app is
        // not yet exempt, the system request screen opens for this package on every onCreate until
        // the user grants it, while this activity keeps initialising underneath.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            Intent intent = new Intent();

            String packageName = getPackageName();

            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

            if (!pm.isIgnoringBatteryOptimizations(packageName)) {

                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);

                // The system screen uses the package: URI to know which app is asking.
                intent.setData(Uri.parse("package:" + packageName));

                startActivity(intent);

            }

        }
        if (source != null) {

            // REGISTER shows the cookies dialog, themed with DialogSlideAnim and kept in the
            // static dialog field.
            if (source.equals("REGISTER")) {

                dialog = new CookiesDialog(new ContextThemeWrapper(this, R.style.DialogSlideAnim), getContext(),Main2Activity.this);
                dialog.show();

            } else if (source.equals("LOGIN")) {

                // For a login, the user's stored notification flag decides between setting up push
                // and unregistering from Pushy.
                if (user.getIsNotif()) {

                    // Without write storage access, read and write access are requested with code
                    // 0, and registration resumes in onRequestPermissionsResult instead of here.
                    if (ContextCompat.checkSelfPermission(
                            getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                0
                        );
                    } else {

                        // A device not yet registered with Pushy first gets a new token. The
                        // registration task and listening start only in that token callback, so
                        // both follow token creation.
                        if (!Pushy.isRegistered(this)) {
                            CommonUtils.generateNewPushNotificationToken(getContext(), (success) -> {
                                new RegisterForPushNotificationsAsync(this).execute();
                                Pushy.listen(this);

                            });
                        } else {
                            // Already registered: listening starts at once and NotifictionManager
                            // is configured for this user.
                            Pushy.listen(this);
                            if (ContextCompat.checkSelfPermission(
                                    getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[]{
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        0
                                );
                            }

                            if (user.getIsNotif()) {
                                NotifictionManager.setupNotif(user);
                            }
                        }
                    }
                } else {
                    // Notifications are turned off for this user, so the device is removed from
                    // Pushy.
                    Pushy.unregister(getApplicationContext());
                }

            }
        }

        // Views are looked up before setUpDrawer and getuserInfo, which attach listeners to them.
        // The header views come from the NavigationView's first header; the terms and privacy rows
        // come from the activity layout.
        menuBtn = findViewById(R.id.menuBtn);
        drawer = findViewById(R.id.drawer_layout);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        menu = navigationView.getMenu();
        // Menu group dividers are only supported from Android 9 (API 28).
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        }
        tvName = headerView.findViewById(R.id.tvName);
        imgProfile = headerView.findViewById(R.id.imgProfile);
        profil_setting = headerView.findViewById(R.id.profil_setting);
        noticeBtn = headerView.findViewById(R.id.notice);
        btn_term_of_use = findViewById(R.id.btn_term_of_use);
        btn_p_p_c = findViewById(R.id.btn_p_p_c);


        btnSettingProfile = headerView.findViewById(R.id.btnSettingProfile);
        nToTerme = findViewById(R.id.nToTerme);
        nTo_p_p_c = findViewById(R.id.nTo_p_p_c);

        // Each menu ID is passed as a top level destination.
        mAppBarConfiguration = new AppBarConfiguration
                .Builder(
                R.id.nav_home, R.id.nav_past_event, R.id.nav_news, R.id.nav_chats,
                R.id.nav_goto, R.id.nav_announcement, R.id.nav_profile, R.id.nav_photo_mur,
                R.id.nav_support, R.id.nav_term_of_use, R.id.nav_p_p_c)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The start fragment reads the fields set in this method, and the graph's first navigation
        // only runs after onCreate returns.
        navController.setGraph(R.xml.mobile_navigation);

        // Binds the drawer menu to the NavController so its checked item follows destination
        // changes. The item listener set next replaces the one installed here, so it must come
        // after this call.
        NavigationUI.setupWithNavController(navigationView, navController);
        // A screen opened by setFragment has replaced the nav host, so it is popped first and the
        // item then navigates the host that is shown again.
        navigationView.setNavigationItemSelectedListener(item -> {
            // A null name with POP_BACK_STACK_INCLUSIVE clears every entry that setFragment added.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            drawer.close();
            // The result tells the NavigationView whether the NavController found a matching
            // destination, and so whether to show the item as selected.
            return NavigationUI.onNavDestinationSelected(item, navController);
        });
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);

        // The drawer listener, the header data and the version check all depend on the views found
        // above.
        setUpDrawer();
        getuserInfo();
        getVersion();

        // NOTICES opens announcements through setFragment, which bypasses the NavController. Every
        // drawer item is therefore unchecked, and the terms and privacy rows are given their
        // unselected look, by hand.
        if (NVIGATION_TO != null) {
            if (NVIGATION_TO.equals("NOTICES")) {

                setFragment(new AnnouncementsFragment());
                menu.findItem(R.id.nav_profile).setChecked(false);
                menu.findItem(R.id.nav_home).setChecked(false);
                menu.findItem(R.id.nav_infos).setChecked(false);
                menu.findItem(R.id.nav_news).setChecked(false);
                menu.findItem(R.id.nav_chats).setChecked(false);
                menu.findItem(R.id.nav_support).setChecked(false);
                menu.findItem(R.id.nav_goto).setChecked(false);
                menu.findItem(R.id.nav_past_event).setChecked(false);
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
            }
        }

    }

    /**
     * Asks the server for its latest version name through the shared Retrofit client. The call is
     * enqueued, so the callback runs later, after onCreate has finished.
     */
    public void getVersion() {

        ApiClient.APIClient.getInstance(getContext())
                .getService()
                .getLastVersionName()
                .enqueue(new Callback<VersionResponce>() {
                    @Override
                    public void onResponse(Call<VersionResponce> call, Response<VersionResponce> response) {

                        // Only HTTP 200 is handled; other codes and network failures show no
                        // update prompt.
                        if (response.code() == 200) {

                            AppLogger.i("info", "version name :" + "1.5.2");
                            AppLogger.i("info", "android version name :" + response.body().getAndroidVersion());
                            // The running app's version is the fixed string 1.5.2 here. When
                            // Tools.compareTowVersion returns true for it against the server's
                            // Android version, the update dialog is shown.
                            if (Tools.compareTowVersion("1.5.2", response.body().getAndroidVersion())) {

                                new UpdateDialog(getContext()).show();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<VersionResponce> call, Throwable t) {

                    }
                });

    }


    @Override
    public void setUp() {
        Log.i("alert","setUp");
    }


    /**
     * Shows a screen outside the navigation graph by replacing the nav host's content and pushing
     * a back-stack entry named after the fragment's class, so Back returns to the graph screen.
     * executePendingTransactions applies the replacement at once, so menu changes a caller makes
     * right after see it in place. The drawer is then closed.
     */
    public void setFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
        getSupportFragmentManager().executePendingTransactions();
        drawer.close();


    }


    /**
     * Fills the drawer header from the static user and attaches the click handlers for the
     * profile, notices, terms and privacy entries. Each handler opens its screen through
     * setFragment, which bypasses NavigationUI, so it sets the menu check marks and colours
     * itself. The chosen entry gets colorPrimary or yellow and selected_menu; the others get
     * colorAccent, white and inselected_menu. The method ends by showing or hiding menu items for
     * the user's role.
     */
    public void getuserInfo() {

        // The placeholder text is shown only when both names are null; otherwise the two are
        // joined with a space.
        if (user.getFirstName() == null && user.getLastName() == null) {
            tvName.setText(getString(R.string.unspecified));
        } else {
            tvName.setText(user.getFirstName() + " " + user.getLastName());
        }

        // Tapping the photo or the profile settings row opens the profile with the name and the
        // settings icon turned yellow. The settings row also sets the notice bell to its yellow
        // filled image.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.findItem(R.id.nav_profile).setChecked(true);
                menu.findItem(R.id.nav_home).setChecked(false);
                menu.findItem(R.id.nav_infos).setChecked(false);
                menu.findItem(R.id.nav_news).setChecked(false);
                menu.findItem(R.id.nav_chats).setChecked(false);
                menu.findItem(R.id.nav_support).setChecked(false);
                menu.findItem(R.id.nav_goto).setChecked(false);
                menu.findItem(R.id.nav_past_event).setChecked(false);
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                tvName.setTextColor(getResources().getColor(R.color.yellow));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                profil_setting.setColorFilter(getResources().getColor(R.color.yellow));

                setFragment(new ProfileFragment());
            }
        });
        btnSettingProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.findItem(R.id.nav_profile).setChecked(true);
                menu.findItem(R.id.nav_home).setChecked(false);
                menu.findItem(R.id.nav_infos).setChecked(false);
                menu.findItem(R.id.nav_news).setChecked(false);
                menu.findItem(R.id.nav_chats).setChecked(false);
                menu.findItem(R.id.nav_support).setChecked(false);
                menu.findItem(R.id.nav_goto).setChecked(false);
                menu.findItem(R.id.nav_past_event).setChecked(false);
                noticeBtn.setImageResource(R.drawable.noticecloch_yellow_filled);
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                tvName.setTextColor(getResources().getColor(R.color.yellow));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                profil_setting.setColorFilter(getResources().getColor(R.color.yellow));
                setFragment(new ProfileFragment());
            }
        });
        // The bell checks nav_announcement by hand so the drawer shows announcements as current,
        // and it turns the profile highlights back to white.
        noticeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new AnnouncementsFragment());
                menu.findItem(R.id.nav_announcement).setChecked(true);
                menu.findItem(R.id.nav_home).setChecked(false);
                menu.findItem(R.id.nav_infos).setChecked(false);
                menu.findItem(R.id.nav_news).setChecked(false);
                menu.findItem(R.id.nav_chats).setChecked(false);
                menu.findItem(R.id.nav_support).setChecked(false);
                menu.findItem(R.id.nav_goto).setChecked(false);
                menu.findItem(R.id.nav_profile).setChecked(false);
                menu.findItem(R.id.nav_past_event).setChecked(false);
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));
            }
        });

        // Terms and privacy are footer rows, not menu items. The chosen row gets colorPrimary text
        // and the selected_menu background, the other row is reset, and the drawer items are
        // unchecked.
        nToTerme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new TermOfUseFragment());
                noticeBtn.setImageResource(R.drawable.noticecloch_yellow_filled);
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorPrimary));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.selected_menu));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));
                menu.findItem(R.id.nav_home).setChecked(false);
                menu.findItem(R.id.nav_infos).setChecked(false);
                menu.findItem(R.id.nav_news).setChecked(false);
                menu.findItem(R.id.nav_chats).setChecked(false);
                menu.findItem(R.id.nav_support).setChecked(false);
                menu.findItem(R.id.nav_goto).setChecked(false);
                menu.findItem(R.id.nav_profile).setChecked(false);
                menu.findItem(R.id.nav_past_event).setChecked(false);
            }
        });
        nTo_p_p_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new PrivacyFragment());
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorPrimary));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.selected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));
                menu.findItem(R.id.nav_home).setChecked(false);
                menu.findItem(R.id.nav_infos).setChecked(false);
                menu.findItem(R.id.nav_news).setChecked(false);
                menu.findItem(R.id.nav_chats).setChecked(false);
                menu.findItem(R.id.nav_support).setChecked(false);
                menu.findItem(R.id.nav_goto).setChecked(false);
                menu.findItem(R.id.nav_profile).setChecked(false);
                menu.findItem(R.id.nav_past_event).setChecked(false);
            }
        });

        // The photo URL is the base URL followed by the stored photo path. The placeholder shows
        // while it loads, and DiskCacheStrategy.ALL keeps both the original and the resized image
        // on disk.
        GlideApp
                .with(getApplicationContext())
                .load(AppConstants.getBaseURL() + user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgProfile);

        // The support item is made visible only for support users whose house id is not 822;
        // nothing here hides it in other cases.
        if (user.getIsSupport() && user.getHouseId() != 822) {
            menu.findItem(R.id.nav_support).setVisible(true);
        }

        // External users lose the news item.
        if (user.getIsExternal()) {
            menu.findItem(R.id.nav_news).setVisible(false);
        }

        // Guests lose chats, past events and the notice bell, and the home item is retitled with
        // menu_home; every other user has chats, past events and the bell shown.
        if (user.isGuest()) {//Guest
            menu.findItem(R.id.nav_chats).setVisible(false);
            menu.findItem(R.id.nav_home).setTitle(R.string.menu_home);
            menu.findItem(R.id.nav_past_event).setVisible(false);
            noticeBtn.setVisibility(View.GONE);
        } else {
            menu.findItem(R.id.nav_chats).setVisible(true);
            menu.findItem(R.id.nav_past_event).setVisible(true);
            noticeBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the menu button; false uses GONE, which also removes its space from the layout.
     */
    public void vibilityBtnMenu(Boolean state) {

        if (state) {
            menuBtn.setVisibility(View.VISIBLE);
        } else {
            menuBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the drawer state and wires the menu button. ActionBarDrawerToggle serves here only as
     * a drawer listener, and its callbacks keep mSlideState in step with the drawer, including
     * when it is opened or closed by a swipe.
     */
    private void setUpDrawer() {

        drawer.setDrawerListener(new ActionBarDrawerToggle(this, drawer, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mSlideState = false;

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mSlideState = true;

            }

        });
        // The button opens or closes the drawer according to mSlideState. Then, if home, infos,
        // news, chats or past events is checked, the profile, terms and privacy highlights left by
        // an earlier setFragment screen are reset to their unselected colours.
        menuBtn.setOnClickListener((s) -> {
            if (mSlideState) {
                drawer.closeDrawer(Gravity.LEFT);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }

            if (menu.findItem(R.id.nav_home).isChecked()) {
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));

            }
            if (menu.findItem(R.id.nav_infos).isChecked()) {
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));

            }
            if (menu.findItem(R.id.nav_news).isChecked()) {
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));

            }
            if (menu.findItem(R.id.nav_chats).isChecked()) {
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));

            }
            // The past-events case also sets the notice bell to its yellow filled image.
            if (menu.findItem(R.id.nav_past_event).isChecked()) {
                noticeBtn.setImageResource(R.drawable.noticecloch_yellow_filled);
                btn_term_of_use.setTextColor(getResources().getColor(R.color.colorAccent));
                nTo_p_p_c.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                nToTerme.setBackground(getResources().getDrawable(R.drawable.inselected_menu));
                btn_p_p_c.setTextColor(getResources().getColor(R.color.colorAccent));
                tvName.setTextColor(getResources().getColor(R.color.white));
                profil_setting.setColorFilter(getResources().getColor(R.color.white));

            }

        });


    }

    /**
     * Handles the storage request made with code 0 in onCreate. Only the first result is checked,
     * which is READ_EXTERNAL_STORAGE in the arrays this class sends; a denial or an empty result
     * ends the method here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // On both paths a new push token is generated and the registration task runs in its
            // callback. Only the already-registered path also starts Pushy listening, and it asks
            // again if write access is still missing.
            if (!Pushy.isRegistered(this)) {
                CommonUtils.generateNewPushNotificationToken(getContext(), (success) -> {
                    new RegisterForPushNotificationsAsync(this).execute();

                });
            } else {
                CommonUtils.generateNewPushNotificationToken(getContext(), (success) -> {
                    new RegisterForPushNotificationsAsync(this).execute();
                    Pushy.listen(this);

                });
                if (ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            0
                    );
                }
            }
        }
    }

    /**
     * Up is handled by the NavController first. On the top-level destinations listed in
     * mAppBarConfiguration it opens the drawer instead of going back, and the default behaviour
     * runs only when navigateUp returns false.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }
}
