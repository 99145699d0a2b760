/*
 * Screen where a user asks for a password-reset email. onCreate inflates the layout, binds the
 * views, then attaches a new presenter. The reset button hands off to the presenter, which reads
 * the email field and the button back through the getters here. The back-to-login link and a
 * successful reset both leave through openLoginActivity.
 */
package com.lanlenex.fabhouse.ui.forgetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdMvpView {
    @BindView(R.id.emailForgetForm)
    EditText emailForgetForm;
    @BindView(R.id.buttonForget)
    Button buttonForget;
    ForgetPwdPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must follow setContentView so the views exist, and precede onAttach so the
        // getters return bound views.
        ButterKnife.bind(this);
        mPresenter = new ForgetPwdPresenter();
        mPresenter.onAttach(this);
    }

    @OnClick(R.id.buttonForget)
    void onBtnLoginClick(View view) {
        mPresenter.onServerForget();
    }

    @Override
    public void setUp() {

    }

    @Override
    public Button getButtonForget() {
        return buttonForget;
    }

    @Override
    public EditText getEmailForgetForm() {
        return emailForgetForm;
    }

    @OnClick(R.id.btnGoToLogin) void onBtnGoToLogin() {
        openLoginActivity();

    }

    @Override
    public void openLoginActivity() {
        Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
        startActivity(intent);
        // Finishing drops this screen from the back stack, so Back from login does not return
        // here.
        finish();
    }
}
