// Stand-in for com.jkb.vcedittext.VerificationAction (the VerificationCodeEditText library), which no
// registry here serves.
package com.jkb.vcedittext;

/**
 * What a verification code field offers to its screen.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    /** Told of every change of the code and of its completion. */
    interface OnVerificationCodeChangedListener {

        /** Same arguments as TextWatcher.onTextChanged. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** The code has reached its number of figures. */
        void onInputCompleted(CharSequence s);
    }
}
