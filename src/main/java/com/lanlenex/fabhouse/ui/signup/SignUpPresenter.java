/*
 * Validates the sign-up form shown by the view and, if every check passes, asks the server to
 * email a verification code before passing a RegisterRequest on to the view. onServerRegisterClick
 * runs registerValidation first. A true result means at least one field failed, so it focuses the
 * recorded focusView and re-enables the register button; otherwise sendEmailVerif posts the
 * normalized email and the current locale language. registerValidation fills the package-private
 * fields and sets focusView as a side effect, and onServerRegisterClick reads focusView right
 * after it returns. Only a 200 reply moves on to the code screen, carrying the typed password and
 * names with it.
 */
package com.lanlenex.fabhouse.ui.signup;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.requests.RegisterRequest;
import com.lanlenex.fabhouse.data.network.models.responces.VerifEmailResponce;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenter<V extends SignUpMvpView> extends BasePresenter<V>  implements SignUpMvpPresenter<V> {

    private static final String TAG = "login";
    /**
     * Set to the last form field that failed in registerValidation. The checks run in a fixed
     * order, so the field checked latest wins: an empty first name plus a bad email leaves focus
     * on the first name. It is not cleared between calls.
     */
    public View focusView;
    /**
     * Raw text captured on each validation pass; sendEmailVerif reads the form again instead of
     * using these fields.
     */
    String email ;
    String password ;
    String rPassword ;
    String lastName;
    String firstName;
    @Override
    public void onServerRegisterClick() {
        if (registerValidation()) {
            // There was an error; don't attempt reg and focus the first
            // form field with an error.
            if(focusView!=null){
                focusView.requestFocus();}
            // Re-enables the register button so the user can submit again after correcting the
            // flagged fields.
            getMvpView().getButtonRegister().setEnabled(true);
        }else {
            sendEmailVerif();
        }
    }
    public void sendEmailVerif(){
        getMvpView().showLoading();
        String lang = LocaleHelper.getLanguage(getMvpView().getContext());
       final String login = getMvpView().getEmailRegisterForm().getText().toString().replaceAll(" ", "").toLowerCase();
        final String pass = getMvpView().getPwdRegisterForm().getText().toString();
        final String firstName = getMvpView().getFirsNameRegisterForm().getText().toString();
        final String lastName = getMvpView().getLastNameRegisterForm().getText().toString();

        MultipartBody   requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("email", login)
                .addFormDataPart("language", lang)
                .build();
        // The call is queued asynchronously; the Retrofit callback reports the result through the
        // view's loading indicator and toasts.
        ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().sendVerifEmail(requestBody).enqueue(new Callback<VerifEmailResponce>() {
            @Override
            public void onResponse(Call<VerifEmailResponce> call, Response<VerifEmailResponce> response) {
                getMvpView().hideLoading();
                // Only HTTP 200 continues, building the request from the password and names
                // exactly as typed. 401 shows the email_already_used2 message, and any other code
                // shows the generic error.
                if( response.code()==200){
                   RegisterRequest request = new RegisterRequest(login,pass,firstName,lastName,lang);
                    getMvpView().goToVerifCode(request);
                }else if(response.code()==401){
                    DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.email_already_used2), 3000).show();
                }else {
                    DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }
            }

            @Override
            public void onFailure(Call<VerifEmailResponce> call, Throwable t) {

                // String.valueOf turns a null exception message into the text "null" for the log.
                Log.i("error", String.valueOf(t.getMessage()));
                getMvpView().hideLoading();
                DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }
    @Override
    public boolean registerValidation() {
        Log.i("alert", "loginValidation");

        // Clears the errors from any earlier pass, so only problems found in this pass stay
        // visible.
        getMvpView().getFirsNameRegisterForm().setError(null);
        getMvpView().getLastNameRegisterForm().setError(null);
        getMvpView().getEmailRegisterForm().setError(null);
        getMvpView().getPwdRegisterForm().setError(null);
        getMvpView().getrPWDRegisterForm().setError(null);

        firstName = getMvpView().getFirsNameRegisterForm().getText().toString();
        lastName = getMvpView().getLastNameRegisterForm().getText().toString();
        email = getMvpView().getEmailRegisterForm().getText().toString();
        password = getMvpView().getPwdRegisterForm().getText().toString();
        rPassword = getMvpView().getrPWDRegisterForm().getText().toString();

        // Stays true once any check fails. Checks never stop early, so every bad field gets its
        // own error, and a true return means the form is invalid.
        boolean cancel = false;

        // Check that the confirmation matches the password.
        if ((TextUtils.isEmpty(rPassword)) ||(!password.equals(rPassword))) {
            // Flags the confirmation when it is empty or differs from the password; for example,
            // "abc1" against "abc2" fails here.
            getMvpView().getrPWDRegisterForm().setError(getMvpView().getContext().getString(R.string.error_password_does_not_match));
            focusView = getMvpView().getrPWDRegisterForm();
            cancel = true;
        }
            // An empty password gets the required-field error; otherwise
            // CommonUtils.isPasswordValid decides the format error.
            if (TextUtils.isEmpty(password)) {
                Log.i(TAG, "inValide passpasswordword");
                getMvpView().getPwdRegisterForm().setError(getMvpView().getContext().getResources().getString(R.string.error_field_required));
                focusView = getMvpView().getPwdRegisterForm();
                cancel = true;
            } else if (!CommonUtils.isPasswordValid(password)) {
                Log.i(TAG, "inValide password");
                getMvpView().getPwdRegisterForm().setError(getMvpView().getContext().getResources().getString(R.string.error_invalid_password_format));
                focusView = getMvpView().getPwdRegisterForm();
                cancel = true;
            }

            // Check for a valid email address.
            if (TextUtils.isEmpty(email)) {
                // An empty email is reported as required; the format check below runs only on
                // non-empty input.
                getMvpView().getEmailRegisterForm().setError(getMvpView().getContext().getString(R.string.error_field_required));
                focusView = getMvpView().getEmailRegisterForm();
                cancel = true;
            } else if (!CommonUtils.isEmailValid(email.replaceAll(" ", ""))) {
                getMvpView().getEmailRegisterForm().setError(getMvpView().getContext().getString(R.string.error_invalid_email));
                focusView = getMvpView().getEmailRegisterForm();
                cancel = true;
            }

        // The terms checkbox uses a literal error text and requests focus itself without touching
        // focusView. onServerRegisterClick can still move focus to another field afterwards.
        if (!getMvpView().getCbTermOfUse().isChecked()){
            getMvpView().getCbTermOfUse().setError("you must accept the terms and conditions");
            getMvpView().getCbTermOfUse().requestFocus();
            cancel=true;
        }

        // Last name and then first name are checked last, so when they are empty they take
        // priority for focusView.
        if (TextUtils.isEmpty(lastName)) {
            Log.i(TAG, "inValide password");
            getMvpView().getLastNameRegisterForm().setError(getMvpView().getContext().getResources().getString(R.string.error_field_required));
            focusView = getMvpView().getLastNameRegisterForm();
            cancel = true;
        }
        if (TextUtils.isEmpty(firstName)) {
            Log.i(TAG, "inValide password");
            getMvpView().getFirsNameRegisterForm().setError(getMvpView().getContext().getResources().getString(R.string.error_field_required));
            focusView = getMvpView().getFirsNameRegisterForm();
            cancel = true;
        }

            return cancel;
        }
}
