/*
 * Screen for choosing a new password. It binds the two password fields and the reset button, and
 * attaches a ResetPwdPresenter with itself as the view. It also reads the reset token from the
 * data Uri of the launching intent. The reset button hands off to the presenter, and the activity
 * exposes the fields, button and token through getters. Navigation to the main or login screen
 * finishes this activity.
 */
package com.lanlenex.fabhouse.ui.resetPwd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;

   public class ResetPwdActivity extends BaseActivity implements ResetPwdMvpView {
  @BindView(R.id.pwdResetForm)
  EditText pwdResetForm;
  @BindView(R.id.rPWDResetForm)
  EditText rPWDResetForm;
  @BindView(R.id.buttonReset)
  Button buttonReset;
    ResetPwdPresenter mPresenter;
  String token;
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        mPresenter = new ResetPwdPresenter();
        // Attached before the token is read, but the presenter only uses the token later, when the
        // reset button is clicked.
        mPresenter.onAttach(this);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // The token comes from the "token" query parameter of the intent's data Uri. It is an
        // empty string when there is no Uri or the parameter is absent.
        token =data != null && data.getQueryParameter("token") != null ? data.getQueryParameter("token") : "";
    }

    @Override
    public void setUp() {

    }


    @OnClick(R.id.buttonReset)
    void onButtonResetClick() {
        mPresenter.onServerForget();
    }

    @Override
    public EditText getPwdResetForm() {
        return pwdResetForm;
    }

    @Override
    public EditText getrPWDResetForm() {
        return rPWDResetForm;
    }

    @Override
    public Button getButtonReset() {
        return buttonReset;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void openMainActivity() {
        Intent intent = new Intent(ResetPwdActivity.this, Main2Activity.class);
        startActivity(intent);
        // finish() drops this screen after navigation, so Back does not return to it;
        // openLoginActivity does the same.
        finish();
    }

    @Override
    public void openLoginActivity() {
        Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
    @OnClick(R.id.btnGoToLogin)
    void onBtnGoToLogin() {
        openLoginActivity();
    }
}
