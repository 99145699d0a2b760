/*
 * Sign-up screen that gives SignUpPresenter access to its form fields through SignUpMvpView and
 * forwards the register button click to it. onCreate initialises preferences, binds the views, and
 * only then creates and attaches the presenter, so the getters return bound views. The presenter
 * navigates through goToVerifCode or openMainActivity. The terms and data-protection links open
 * TermOfUseViewer with a document path chosen by the current language.
 */
package com.lanlenex.fabhouse.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.requests.RegisterRequest;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.signup.confirmeCode.ConfirmCodeActivity;
import com.lanlenex.fabhouse.ui.termOfUses.TermOfUseViewer;
import com.lanlenex.fabhouse.utils.LocaleHelper;

public class SignUpActivity extends BaseActivity implements SignUpMvpView {
    /**
     * Public and static, so the presenter is shared across instances, and each onCreate replaces
     * it with a new one.
     */
    public static SignUpPresenter mPresenter;
    @BindView(R.id.firsNameRegisterForm)
    EditText firsNameRegisterForm;
    @BindView(R.id.lastNameRegisterForm)
    EditText lastNameRegisterForm;
    @BindView(R.id.rPWDRegisterForm)
    EditText rPWDRegisterForm;

    @BindView(R.id.emailRegisterForm)
    EditText emailRegisterForm;
    @BindView(R.id.pwdRegisterForm)
    EditText pwdRegisterForm;

    /**
     * The view with id buttonForget is bound here as the register button.
     */
    @BindView(R.id.buttonForget)
    Button buttonRegister;
    @BindView(R.id.cbTermOfUse)
    CheckBox cbTermOfUse;
    @BindView(R.id.btnMendatoryInfoBtn)
    TextView btnMendatoryInfoVtn;
    @BindView(R.id.btnTermOfUse)
    TextView btnTermOfUse;

    int LAUNCH_SECOND_ACTIVITY = 111;

    @Override
    public void setUp() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        AppPreferencesHelper.init(getApplicationContext());
        ButterKnife.bind(this);
        // The presenter is attached after ButterKnife.bind, so any view getter it calls returns a
        // bound widget.
        mPresenter = new SignUpPresenter<>();
        mPresenter.onAttach(this);
        // Html.fromHtml renders the markup in the terms string instead of showing the raw tags.
        btnTermOfUse.setText(Html.fromHtml(getString(R.string.terms_of_use1)));

    }

    @OnClick(R.id.buttonForget)
    void onBtnLoginClick(View v) {


        // All validation and sending are left to the presenter; this handler only forwards the
        // click.
        mPresenter.onServerRegisterClick();

    }


    /**
     * Takes a View so it can serve as a click handler. It starts login and finishes this screen.
     */
    public void openLoginActivityFromSignUp(View view) {

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btnTermOfUse)
    public void showTermOfuse() {
        String url;
        // Only "en" gets the English document; every other language gets the French one. The path
        // is passed to TermOfUseViewer under TARGET_URL.
        if (LocaleHelper.getLanguage(getContext()).equals("en"))
            url = "docs/general-terms-and-conditions.html";
        else
            url = "docs/conditions-generales.html";
        Intent i = new Intent(getContext(), TermOfUseViewer.class);
        i.putExtra("TARGET_URL", url);
        startActivity(i);


    }

    @OnClick(R.id.btnMendatoryInfoBtn)
    public void showMondatoryInfo() {
        String url;
        // Uses the same language rule as showTermOfuse: "en" gets English and anything else gets
        // French.
        if (LocaleHelper.getLanguage(getContext()).equals("en"))
            url = "docs/personal-data-protection.html";
        else
            url = "docs/charte-protection-donnees-personnelles.html";
        Intent i = new Intent(getContext(), TermOfUseViewer.class);
        i.putExtra("TARGET_URL", url);
        startActivity(i);

    }

    @Override
    public void openMainActivity() {

        Intent intent = new Intent(this, Main2Activity.class);
        // Passes FROM=REGISTER as an extra, and finishes this screen so Back does not return to
        // the form.
        intent.putExtra("FROM", "REGISTER");
        startActivity(intent);
        finish();
    }

    @Override
    public EditText getEmailRegisterForm() {
        return emailRegisterForm;
    }

    @Override
    public EditText getPwdRegisterForm() {
        return pwdRegisterForm;
    }

    @Override
    public EditText getrPWDRegisterForm() {
        return rPWDRegisterForm;
    }

    @Override
    public Button getButtonRegister() {
        return buttonRegister;
    }

    @Override
    public EditText getFirsNameRegisterForm() {
        return firsNameRegisterForm;
    }

    @Override
    public EditText getLastNameRegisterForm() {
        return lastNameRegisterForm;
    }

    @Override
    public CheckBox getCbTermOfUse() {
        return cbTermOfUse;
    }

    @Override
    public void goToVerifCode(RegisterRequest request) {
        Intent intent = new Intent(this, ConfirmCodeActivity.class);
        // The request is passed as an intent extra. Unlike openMainActivity, this screen is not
        // finished, so Back returns to the filled form.
        intent.putExtra("request", request);

        startActivity(intent);
    }
}
