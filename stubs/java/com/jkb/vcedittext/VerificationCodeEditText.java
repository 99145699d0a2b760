// Stand-in for com.jkb.vcedittext.VerificationCodeEditText (the VerificationCodeEditText library), which no
// registry here serves. A plain EditText; it takes no XML attributes, so the number of figures is 6.
package com.jkb.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code field of 6 figures. It takes no more than 6 characters, reports each change and reports
 * completion when the sixth is typed.
 */
public class VerificationCodeEditText extends EditText implements VerificationAction {

    private static final int FIGURES = 6;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener == null)
                    return;
                listener.onVerCodeChanged(s, start, before, count);
                if (s.length() == FIGURES)
                    listener.onInputCompleted(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
