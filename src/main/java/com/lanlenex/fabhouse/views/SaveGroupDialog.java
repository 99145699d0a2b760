/*
 * Shows a bottom-anchored dialog that cannot be cancelled by back press or outside taps, listing
 * the chosen participants, showing their count and asking for a group name. onCreate sizes the
 * window, wires both buttons and calls setupRvAttendees, which binds the list to a
 * ListUserAdapter. onClick hands the list and the typed name to the CreateGroupActivity held in
 * mContext, then dismisses. The list must be supplied before the dialog is first shown, because
 * onCreate reads its size once.
 */
package com.lanlenex.fabhouse.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.ListUserAdapter;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList.CreateGroupActivity;

import java.util.List;

public class SaveGroupDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the adapter, the layout manager and the group-creation callback; onClick casts it
     * to CreateGroupActivity, so it must be that activity when Yes is pressed.
     */
    Context mContext;

    public Activity activity;
    public Dialog d;
    public Button yes, no;
    public RecyclerView rvAttendees;
    public EditText etGroupName;
    public TextView nbrUsers;
    List<ParticipantsResponces> listAttendees;

    ListUserAdapter listUserAdapter;

    public SaveGroupDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    /**
     * The themed wrapper styles the dialog window, while context is kept separately for the
     * adapter and the callback.
     */
    public SaveGroupDialog(ContextThemeWrapper contextThemeWrapper, List<ParticipantsResponces> selectedList, Context context) {
        super(contextThemeWrapper);
        this.listAttendees = selectedList;

        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.save_group_dialog);

        // A fresh LayoutParams is filled from the current window attributes and then set to full
        // width and content height, which replaces the MATCH_PARENT height set above so the dialog
        // sits at the bottom edge.
        WindowManager.LayoutParams parms = new WindowManager.LayoutParams();
        Window win = getWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        parms.copyFrom(win.getAttributes());
        setCancelable(false);

        parms.width = WindowManager.LayoutParams.MATCH_PARENT;
        parms.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(parms);

        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        rvAttendees = findViewById(R.id.rvAttendees);
        nbrUsers = findViewById(R.id.nbrUsers);
        etGroupName = findViewById(R.id.etGroupName);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        // For example, three selected attendees show "3 Participants ".
        nbrUsers.setText(listAttendees.size() + " Participants ");
        setupRvAttendees();
    }

    private void setupRvAttendees() {
        listUserAdapter = new ListUserAdapter(listAttendees, mContext);

        rvAttendees.setAdapter(listUserAdapter);
        rvAttendees.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // TextUtils.isEmpty only rejects an empty field, so a name made only of spaces
                // passes.
                if (TextUtils.isEmpty(etGroupName.getText())) {
                    etGroupName.setError("This field is required");
                } else {
                    ((CreateGroupActivity) mContext).creatGroupChat(listAttendees, etGroupName.getText().toString());
                    // Dismissing only in this branch keeps the dialog open while the name is
                    // missing, so the error stays visible.
                    dismiss();
                }


                break;
            case R.id.no:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list reference; it changes the count and adapter only if called before
     * onCreate, since both read the list there once.
     */
    public void setSelectedList(List<ParticipantsResponces> selectedList) {
        this.listAttendees = selectedList;
    }
}
