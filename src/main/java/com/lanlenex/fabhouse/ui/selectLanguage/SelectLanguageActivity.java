/*
 * Language picker that marks French or English as selected and stores the choice through
 * LocaleHelper. It then recreates the activity so the screen reloads in the new language. A button
 * moves on to the login screen.
 */
package com.lanlenex.fabhouse.ui.selectLanguage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.LocaleHelper;

public class SelectLanguageActivity extends BaseActivity {
    Context mContext;
    @BindView(R.id.selectedFR)
    ImageView selectedFR;
    @BindView(R.id.selectedEn)
    ImageView selectedEn;
    @BindView(R.id.btnFr)
    ConstraintLayout btnFr;
    @BindView(R.id.btnEn)
    ConstraintLayout btnEn;
    @BindView(R.id.btnGoToLogin)
    Button btnGoToLogin;

    @Override
    public void setUp() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        mContext = this;
        ButterKnife.bind(this);

        // Only "fr" selects the French marker; every other stored language shows English as
        // selected.
        if (LocaleHelper.getLanguage(mContext).equals("fr")) {
            selectedFR.setVisibility(View.VISIBLE);
            selectedEn.setVisibility(View.INVISIBLE);
        } else {
            selectedEn.setVisibility(View.VISIBLE);
            selectedFR.setVisibility(View.INVISIBLE);
        }
        btnEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedEn.setVisibility(View.VISIBLE);
                selectedFR.setVisibility(View.INVISIBLE);
                // The locale is stored before recreate(), because onCreate runs again and reads
                // the stored language to set the markers.
                LocaleHelper.setLocale(mContext, "en");
                recreate();
            }
        });
        btnFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFR.setVisibility(View.VISIBLE);
                selectedEn.setVisibility(View.INVISIBLE);
                LocaleHelper.setLocale(mContext, "fr");
                recreate();

            }
        });
        btnGoToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is finished after login starts, so Back does not return to it.
                Intent intent = new Intent(SelectLanguageActivity.this, LoginActivity.class);
               startActivity(intent);
                finish();
            }
        });

    }

}
