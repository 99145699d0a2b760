/*
 * A non-cancelable cookie consent dialog anchored to the bottom of the screen. It builds a text
 * from an HTML string resource and makes a fixed character range of it a link to the
 * data-protection page for the current language. Accept or Refuse turns all notification
 * registrations and audience tracking on or off together and then closes the dialog. Manage opens
 * the cookie settings screen and leaves the dialog showing. Activities are started through
 * hostActivity, while strings, colors and the language come from mContext.
 */
package com.lanlenex.fabhouse.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.CookiesSettingActivity;
import com.lanlenex.fabhouse.ui.termOfUses.TermOfUseViewer;
import com.lanlenex.fabhouse.utils.AudienceManager;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.lanlenex.fabhouse.utils.NotifictionManager;

public class CookiesDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Activity used to start the linked page and the settings screen; it can differ from the
     * dialog's own context.
     */
    public Activity hostActivity;
    public Dialog d;
    TextView cookieSecondPartTV, cookieFirstPartTV;
    Button btnAccept , btnRefuse , btnMange;
    Context mContext;

    public CookiesDialog(Activity activity) {

        super(activity);
        hostActivity = activity;
        mContext = activity;
    }

    /**
     * Here the dialog is built on a themed context. An owner activity is recorded only when
     * mContext is an Activity; submitCookieSetting reads it back through getOwnerActivity.
     */
    public CookiesDialog(ContextThemeWrapper themedContext, Context mContext, Activity hostActivity) {

        super(themedContext);
        this.mContext = mContext;
        this.hostActivity = hostActivity;
        if (mContext instanceof Activity) setOwnerActivity((Activity) mContext);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.cookies_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        this.setCancelable(false);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // get language
        String lang = LocaleHelper.getLanguage(mContext);

        // The resource holds HTML markup; the span offsets below index the text after conversion,
        // not the raw string.
        String cookieFirstPart = mContext.getString(R.string.cookies_text_part1);

        CharSequence my_styled_text = Html.fromHtml(cookieFirstPart);

        SpannableString spanString = new SpannableString(my_styled_text);
        // Opens the personal data protection page in the user's language
        ClickableSpan clickListener = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Log.i("info", "Goto");
                Intent intent = new Intent(getContext(), TermOfUseViewer.class);
                // Only "en" gets the English page; every other language falls through to the other
                // document.
                if (lang.equals("en")) intent.putExtra("TARGET_URL" , "docs/personal-data-protection.html");
                else intent.putExtra("TARGET_URL" , "docs/charte-protection-donnees-personnelles.html");
                hostActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default underline while keeping the rest of the link styling, such as
                // its color.
                ds.setUnderlineText(false);
            }
        };
        // The start and end offsets are fixed positions in each language's converted text, with
        // the end excluded. For example, 335 to 356 links 21 characters. If a translation changes
        // length, these must move with it, because setSpan throws when a range goes past the end
        // of the text.
        if (lang.equals("en")){
            spanString.setSpan(clickListener, 335, 356, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spanString.setSpan(clickListener, 410, 439, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        cookieFirstPartTV = findViewById(R.id.cookieFirstPartTV);
        cookieFirstPartTV.setText(spanString);
        // Without a link movement method, taps on a ClickableSpan are not delivered to onClick.
        cookieFirstPartTV.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the link from flashing a background color when tapped.
        cookieFirstPartTV.setHighlightColor(Color.TRANSPARENT);
        cookieFirstPartTV.setLinkTextColor(mContext.getResources().getColor(R.color.colorAccent));

        btnAccept = findViewById(R.id.btnAccept);
        btnRefuse = findViewById(R.id.btnRefuse);
        btnMange = findViewById(R.id.btnMange);
        btnAccept.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        btnMange.setOnClickListener(this);
    }

    /**
     * A single switch for all consent: true enables all five notification registration flags and
     * audience tracking, and false disables every one of them. The dialog then dismisses itself in
     * both cases.
     */
    public void submitCookieSetting(boolean accept){
        Activity activity = getOwnerActivity();
        if (accept){
            NotifictionManager.setupNotifRegistration(true , true , true , true , true , getContext() , activity);
            AudienceManager.setAcceptAudience(true);
        }else{
            NotifictionManager.setupNotifRegistration(false , false , false , false , false , getContext() , activity);
            AudienceManager.setAcceptAudience(false);
        }
        this.dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnAccept:
                submitCookieSetting(true);
                break;
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnMange:
                // Opens the detailed settings screen without dismissing, so the dialog is still
                // shown when the user returns.
                hostActivity.startActivity(new Intent(mContext, CookiesSettingActivity.class));
                break;
            case R.id.btnRefuse:
                submitCookieSetting(false);
                break;
            default:
                break;
        }
    }

}
