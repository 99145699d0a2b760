/*
 * Builds a transparent, full-width dialog window, then wires the two buttons. The store link is
 * made from the running package name, so it follows whatever id the app is installed under.
 */
package com.lanlenex.fabhouse.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.lanlenex.fabhouse.R;

/**
 * Tells the user that the server knows a newer Android version; "update" opens the app's store
 * page, "later" closes the dialog.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);
        // Clears the default dialog frame so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.btnUpdate).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
            // NEW_TASK lets the dialog's context start the activity even when that context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            // Closed after the store opens, so returning to the app shows no leftover prompt.
            dismiss();
        });
        findViewById(R.id.btnLater).setOnClickListener(v -> dismiss());
    }
}
