package com.lanlenex.fabhouse.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.utils.AudienceManager;
import com.lanlenex.fabhouse.utils.NotifictionManager;

/**
 * "Manage" screen of the consent dialog: the notification kinds and the audience measurement are
 * chosen one by one. Save applies them like the dialog's accept and refuse buttons do, then closes
 * the dialog and this screen; back returns to the dialog.
 */
public class CookiesSettingActivity extends BaseActivity {

    Switch switchAllNotif, switchCarPooling, switchChat, switchNews, switchOther, switchAudience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookies_setting);
        switchAllNotif = findViewById(R.id.switchCookieAllNotif);
        switchCarPooling = findViewById(R.id.switchCookieCarPooling);
        switchChat = findViewById(R.id.switchCookieChat);
        switchNews = findViewById(R.id.switchCookieNews);
        switchOther = findViewById(R.id.switchCookieOther);
        switchAudience = findViewById(R.id.switchCookieAudience);

        // As in the profile, notifications are on while at least one kind is on, and the main
        // switch turns every kind on or off.
        CompoundButton.OnCheckedChangeListener onKindChanged = (buttonView, isChecked) ->
                switchAllNotif.setChecked(switchCarPooling.isChecked() || switchChat.isChecked()
                        || switchNews.isChecked() || switchOther.isChecked());
        switchCarPooling.setOnCheckedChangeListener(onKindChanged);
        switchChat.setOnCheckedChangeListener(onKindChanged);
        switchNews.setOnCheckedChangeListener(onKindChanged);
        switchOther.setOnCheckedChangeListener(onKindChanged);
        switchAllNotif.setOnClickListener(v -> {
            boolean all = switchAllNotif.isChecked();
            switchCarPooling.setChecked(all);
            switchChat.setChecked(all);
            switchNews.setChecked(all);
            switchOther.setChecked(all);
        });

        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    void save() {
        NotifictionManager.setupNotifRegistration(switchAllNotif.isChecked(), switchCarPooling.isChecked(),
                switchChat.isChecked(), switchNews.isChecked(), switchOther.isChecked(), this, this);
        AudienceManager.setAcceptAudience(switchAudience.isChecked());
        if (Main2Activity.dialog != null) {
            Main2Activity.dialog.dismiss();
        }
        finish();
    }

    @Override
    public void setUp() {

    }
}
