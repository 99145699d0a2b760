package com.lanlenex.fabhouse.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.utils.LocaleHelper;

/**
 * Lets the user switch the app language between French and English from the profile. The check
 * mark shows the current language; a choice is stored, the dialog closes and the hosting activity
 * is recreated so its texts follow.
 */
public class LanguageSelectorDialog extends Dialog {

    private final Context mContext;

    public LanguageSelectorDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language_selector);
        boolean isFr = LocaleHelper.getLanguage(mContext).equals("fr");
        ImageView selectedFR = findViewById(R.id.selectedFR);
        ImageView selectedEn = findViewById(R.id.selectedEn);
        selectedFR.setVisibility(isFr ? View.VISIBLE : View.INVISIBLE);
        selectedEn.setVisibility(isFr ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.btnFr).setOnClickListener(v -> select("fr"));
        findViewById(R.id.btnEn).setOnClickListener(v -> select("en"));
    }

    private void select(String language) {
        boolean changed = !LocaleHelper.getLanguage(mContext).equals(language);
        LocaleHelper.setLocale(mContext, language);
        dismiss();
        if (changed && mContext instanceof Activity) {
            // A profile that Main2Activity.setFragment put over the nav host can't be restored there,
            // so the nav host opens the profile in its place before the recreation.
            if (mContext instanceof Main2Activity && ((Main2Activity) mContext).getSupportFragmentManager()
                    .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                Navigation.findNavController((Activity) mContext, R.id.nav_host_fragment).navigate(R.id.nav_profile);
            }
            ((Activity) mContext).recreate();
        }
    }
}
