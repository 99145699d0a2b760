/*
 * Splash screen that cycles background images with a timer and hands the launch decision to
 * SplashPresenter. It starts StartService, as a foreground service on Android O and above. The
 * view callbacks open the main, login or language screen and finish the splash, so it leaves the
 * back stack. The connect and skip buttons both rerun the same check. The timer thread and the UI
 * thread share mTransitionsCount.
 */
package com.lanlenex.fabhouse.ui.splash;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.selectLanguage.SelectLanguageActivity;
import com.lanlenex.fabhouse.utils.StartService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends BaseActivity implements SplashMvpView, KenBurnsView.TransitionListener {


    /**
     * The nine slideshow backgrounds, shown in this order.
     */
    public static final Integer[] IMAGES_RESOURCE = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9};

    private static final int TRANSITIONS_TO_SWITCH = 3;
    @BindView(R.id.img1)
    KenBurnsView img1;
    @BindView(R.id.skipBtn)
    TextView skipBtn;
    TextView versionInfoTV;
    @BindView(R.id.connectBtn)
    Button connectBtn;
    @BindView(R.id.connectView)
    ConstraintLayout connectView;
    private Context context;
    /**
     * Starts at -1 so the first timer tick increments it to index 0.
     */
    private int mTransitionsCount = -1;
    private Timer timer;
    SplashPresenter<SplashScreenActivity> mPresenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SplashScreenActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        // The presenter is attached before cheekData runs, because cheekData calls back into this
        // view.
        mPresenter = new SplashPresenter<SplashScreenActivity>();
        mPresenter.onAttach(this);
        // Initialized before cheekData below reads the stored user and password through this
        // helper.
        AppPreferencesHelper.init(getContext());


        context = this;

        img1.setTransitionListener(this);
        initializeKenBurnsView();


        //start all services
        Intent intent = new Intent(SplashScreenActivity.this, StartService.class);
        // cheekData can call finish() synchronously, but onCreate still continues, so the service
        // below is started either way.
        mPresenter.cheekData();


        // From Android O, a service started this way must call startForeground soon after
        // starting, or the platform stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            startService(intent);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the slideshow timer, which would otherwise keep posting image changes after the
        // activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Cycles through the background images every 4 seconds, fading each one in.
     */

    private void initializeKenBurnsView() {


        // Cancelled in onDestroy, so it stops once the activity is gone.
        timer = new Timer("desired_name");
        // No initial delay and a 4000 ms period: the first image shows at once. Each 1000 ms fade
        // from alpha 0.4 to 1 leaves about 3 s at full opacity before the next tick. The counter
        // is incremented on the timer thread and read on the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mTransitionsCount++;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The counter starts at -1, so the first tick shows index 0; past the last
                        // image it wraps to 0 on the same tick, so every tick shows an image.
                        if (mTransitionsCount >= IMAGES_RESOURCE.length) {
                            mTransitionsCount=0;
                        }
                        img1.setImageResource(IMAGES_RESOURCE[mTransitionsCount]);
                        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(img1, View.ALPHA, .4f, 1f);
                        fadeIn.setDuration(1000L);
                        fadeIn.start();
                    }
                });
            }
        }, 0L, 4000L);


    }


    /**
     * With a stored user this retries the login; without one it goes to language selection.
     */
    @OnClick(R.id.connectBtn)
    void connect() {

        mPresenter.cheekData();
    }

    /**
     * Runs the same check as connect(), so skipping does not bypass the login attempt.
     */
    @OnClick(R.id.skipBtn)
    void skyp() {
        mPresenter.cheekData();
    }

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {

    }

    @Override
    public void setUp() {

    }

    /**
     * Declared by the view contract; it does nothing here.
     */
    @Override
    public void openRegisterActivity() {

    }

    /**
     * Fetches the public IP from ipify on a new thread and collects every response line. The first
     * line is then shown on the UI thread. Any failure, including an empty list where get(0)
     * throws, ends in the Wi-Fi toast.
     */
    private void getPublicIP() {
        final ArrayList<String> urls = new ArrayList<String>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://api.ipify.org/");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(60000);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String str;
                    while ((str = in.readLine()) != null) {
                        urls.add(str);
                    }
                    in.close();
                } catch (Exception e) {
                    Log.d("MyTag", e.toString());
                }

                SplashScreenActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(SplashScreenActivity.this, "Public IP:" + urls.get(0), Toast.LENGTH_SHORT).show();
                            Log.i("info", "Public IP:" + urls.get(0));
                        } catch (Exception e) {
                            Toast.makeText(SplashScreenActivity.this, "TurnOn wiffi to get public ip", Toast.LENGTH_SHORT).show();
                            Log.i("info", "TurnOn wiffi to get public ip");
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    public void openMainActivity() {
        Intent mainIntent = new Intent(this, Main2Activity.class);
        // The FROM extra tells Main2Activity the launch came through login.
        mainIntent.putExtra("FROM", "LOGIN");
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void openSelectLanguageActivity() {
        Intent intent = new Intent(this, SelectLanguageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public ConstraintLayout getConnectView() {
        return connectView;
    }
}
