/*
 * Login screen that forwards the login button to a presenter and links to the reset and sign-up
 * screens. onCreate initialises the preferences helper, binds the views and attaches the
 * presenter, then starts the base class's connectivity receiver. setNetworkBarreStatus keeps a
 * small state machine in four boolean fields to decide when to show a red offline bar and when to
 * hide it. openMainActivity opens the main screen, marked as coming from login, and closes this
 * one.
 */
package com.lanlenex.fabhouse.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.forgetPwd.ForgetPwdActivity;
import com.lanlenex.fabhouse.ui.signup.SignUpActivity;

public class LoginActivity extends BaseActivity implements LoginMvpView {
    @BindView(R.id.emailLoginForm)
    EditText emailLoginForm;
    @BindView(R.id.passwordLoginForm)
    EditText passwordLoginForm;
    /**
     * Despite its name, this is the login button: getButtonLogin returns it, and its click runs
     * the login request.
     */
    @BindView(R.id.buttonForget)
    Button buttonForget;
    @BindView(R.id.statusBar)
    ConstraintLayout statusBar;
    @BindView(R.id.statusBarTxt)
    TextView statusBarTxt;
    /**
     * The view with id btnBacktoSignin is the link to the reset screen.
     */
    @BindView(R.id.btnBacktoSignin)
    TextView btnForgetPwd;

    /**
     * Overwritten with each reported state, then reused as a flag that the offline bar is up: set
     * true when the bar turns red and false when it hides.
     */
    private boolean internetConnected = false;
    private boolean verifiedWifi = false;
    private boolean verified3G = false;
    /**
     * Stays true until the first call after both network types have been seen; that call only
     * clears it.
     */
    private boolean firstRun = true;
    LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        AppPreferencesHelper.init(getApplicationContext());
        ButterKnife.bind(this);
        mPresenter = new LoginPresenter();
        mPresenter.onAttach(this);
        super.registerInternetCheckReceiver();
    }

    @OnClick(R.id.buttonForget)
    void onBtnLoginClick(View view) {
        mPresenter.onServerLoginClick();
    }

    @OnClick(R.id.btnBacktoSignin)
    void goToForgetPwd() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @OnClick(R.id.btnGoToRegister)
    public void openRegisterActivityFromLogin(View view) {
        Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
        startActivity(intent);
        finish();
        FabHouseApp.sendLogToHuaweiService("LoginActivity", "Redirecting to Register");
    }

    @Override
    public void openMainActivity() {
        Intent intent = new Intent(LoginActivity.this, Main2Activity.class);
        // Marks the launch as coming from login under the extra key FROM.
        intent.putExtra("FROM", "LOGIN");
        startActivity(intent);
        finish();
    }

    @Override
    public EditText getEmailLoginForm() {
        return emailLoginForm;
    }

    @Override
    public EditText getPasswordLoginForm() {
        return passwordLoginForm;
    }

    @Override
    public Button getButtonLogin() {
        return buttonForget;
    }

    /**
     * Display current internet state on the interface
     *
     * @param statusText    the text to display on the bar showing internet text
     * @param state         internet state
     * @param networkType   the type of connection
     */
    @Override
    public void setNetworkBarreStatus(String statusText, boolean state, String networkType) {
        internetConnected = state;

        // networkType must not be null; any value other than "wifi" or "mobile_data" marks neither
        // type.
        if(networkType.equals("wifi")) verifiedWifi = true;
        else if (networkType.equals("mobile_data")) verified3G = true;

        // Once both types have been reported, each call after the first toggles the bar on state:
        // true hides it, false shows it red.
        if(verifiedWifi && verified3G){
            if(!firstRun){
                if(internetConnected) {
                    statusBar.setVisibility(View.GONE);
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(statusText);
                    internetConnected = false;
                    // This runs only if internetConnected is still false, so a loss reported
                    // within 3000 ms sets it true again and the red bar stays up.
                    statusBar.postDelayed(new Runnable() {
                        public void run() {
                            if(!internetConnected) {
                                statusBar.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                } else {
                    statusBar.setVisibility(View.VISIBLE);
                    internetConnected = true;
                    statusBar.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    statusBarTxt.setText(statusText);
                }

            }else{
                firstRun = false;
            }

        }else{
            // Before both types are seen, only a lost connection acts. internetConnected was just
            // set to false, so the red bar is shown and the flag is set to true.
            if(!state) {
                if (internetConnected) {
                    statusBar.setVisibility(View.GONE);
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(statusText);
                    internetConnected = false;
                    statusBar.postDelayed(new Runnable() {
                        public void run() {
                            if (!internetConnected) {
                                statusBar.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                } else {
                    statusBar.setVisibility(View.VISIBLE);
                    internetConnected = true;
                    statusBar.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    statusBarTxt.setText(statusText);
                }
            }

        }

    }

    @Override
    public void setUp() {
    }
}
