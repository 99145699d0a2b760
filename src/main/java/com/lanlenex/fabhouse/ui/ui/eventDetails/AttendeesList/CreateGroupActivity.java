/*
 * Lets the user pick chat-enabled attendees of the current event and start a group chat with them.
 * On creation it binds an empty list to the RecyclerView, then fills that list from the
 * participants request and, for non-external users, from the visitors request, refreshing the
 * adapter as each reply arrives. Typing in the search field rebinds the list to the matching
 * names. Checking an item adds a removable chip and an entry in selectedListAttendees, and the
 * next button hands that list to SaveGroupDialog once at least two people are picked.
 * creatGroupChat then opens ChatActivity with the chosen emails plus the current user's.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.CreateGroupAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.views.CustomChip;
import com.lanlenex.fabhouse.views.SaveGroupDialog;
import com.parse.ParseUser;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CreateGroupActivity extends BaseActivity {

    @BindView(R.id.rvAttendees)
    RecyclerView rvAttendees;
    CreateGroupAdapter createGroupAdapter;
    /**
     * The master list that both network callbacks append to; the search filter reads it but never
     * changes it.
     */
    List<ParticipantsResponces> listAttendees = new ArrayList<>();
    /**
     * The people currently picked, kept in step with the chips in chipContainer.
     */
    List<ParticipantsResponces> selectedListAttendees = new ArrayList<>();
    Context mcContext;
    @BindView(R.id.nextBtn)
    Button nextBtn;
    String keyword;
    /**
     * A reused buffer for search matches, cleared on every keystroke.
     */
    List<ParticipantsResponces> search_result_arraylist = new ArrayList<>();
    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.chipContainer)
    LinearLayout chipContainer;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        mcContext = CreateGroupActivity.this;
        ButterKnife.bind(this);
        // Binding the empty list first gives the callbacks an adapter to notify when their results
        // arrive.
        setupRvAttendees(listAttendees);
        getparticipants();
        // Visitors are added to the same list only for users whose getIsExternal is false.
        if (!Main2Activity.user.getIsExternal())
            getVisitors();

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                search_result_arraylist.clear();
                // Matching is case-insensitive on the first name, a space and the last name; for
                // example, typing an d matches Jean Dupont because JEAN DUPONT contains AN D.
                keyword = charSequence.toString().toUpperCase();
                // if search field is not empty, show only the matching items
                if (!keyword.equals("")) {
                    for (ParticipantsResponces participant : listAttendees) {
                        if ((participant.getFirstName() + " " + participant.getLastName()).toUpperCase().contains(keyword)) {
                            search_result_arraylist.add(participant);
                        }
                    }
                    // set search item
                    setupRvAttendees(search_result_arraylist);

                } else {
                    // set default item   If search Field Is Empty
                    setupRvAttendees(listAttendees);
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds a new adapter on each call, so every keystroke rebinds the RecyclerView to a fresh
     * adapter over the given list.
     */
    private void setupRvAttendees(List<ParticipantsResponces> attendees) {
        createGroupAdapter = new CreateGroupAdapter(attendees, mcContext);

        rvAttendees.setAdapter(createGroupAdapter);
        rvAttendees.setLayoutManager(new LinearLayoutManager(mcContext));
    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        onBackPressed();
    }

    @OnClick(R.id.nextBtn)
    public void onNextBtnClick() {
        // Needs at least two selected people; with zero or one, a toast asks for two instead of
        // opening the dialog.
        if (selectedListAttendees.size() > 1) {
            SaveGroupDialog mCreateGroupDialog = new SaveGroupDialog(new ContextThemeWrapper(
                    CreateGroupActivity.this, R.style.DialogSlideAnim), selectedListAttendees, mcContext);
            mCreateGroupDialog.show();
        } else
            DynamicToast.make(mcContext, mcContext.getString(R.string.select_2_persones)).show();
    }

    /**
     * Loads the participants of the event whose id is held in EventDetailsActivity.eventId and
     * appends them asynchronously.
     */
    private void getparticipants() {
        Call<ArrayList<ParticipantsResponces>> call = ApiClient.APIClient.getInstance(mcContext)
                .getService().getparticipants(EventDetailsActivity.eventId);
        call.enqueue(new Callback<ArrayList<ParticipantsResponces>>() {
            @Override
            public void onResponse(Call<ArrayList<ParticipantsResponces>> call, Response<ArrayList<ParticipantsResponces>> response) {
                if (response.code() == 200) {
                    for (ParticipantsResponces participant : response.body()) {
                        // Keeps only people other than the current user who are active and accept
                        // chat.
                        if (!participant.getEmail().equals(AppPreferencesHelper.getCurrentUserInfo().getEmail()))
                            if (participant.isActive()) {
                                if (participant.getIsAcceptChat()) {
                                    listAttendees.add(participant);
                                }
                            }
                    }

                    // Because entries are appended in place, this refresh shows them whenever the
                    // adapter is bound to listAttendees.
                    createGroupAdapter.notifyDataSetChanged();

                } else if (response.code() == 401) {

                    // A 401 ends the session: push registration is dropped, the Parse user is
                    // marked offline, stored login data is cleared, and the login screen replaces
                    // this one.
                    if (Pushy.isRegistered(getApplicationContext()))
                        Pushy.unregister(getApplicationContext());

                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();
                } else
                    DynamicToast.makeError(mcContext, mcContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();                }

            @Override
            public void onFailure(Call<ArrayList<ParticipantsResponces>> call, Throwable t) {
                // Network failures are logged and shown with the same error toast as unexpected
                // status codes.
                Timber.e(t);
                DynamicToast.makeError(mcContext, mcContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();            }
        });
    }


    /**
     * Follows the same flow as getparticipants, but for the event's visitors, appending to the
     * same list, so entries from both replies share one list in arrival order.
     */
    private void getVisitors() {
        Call<ArrayList<ParticipantsResponces>> call = ApiClient.APIClient.getInstance(mcContext)
                .getService().getVisitors(EventDetailsActivity.eventId);
        call.enqueue(new Callback<ArrayList<ParticipantsResponces>>() {
            @Override
            public void onResponse(Call<ArrayList<ParticipantsResponces>> call, Response<ArrayList<ParticipantsResponces>> response) {
                if (response.code() == 200) {
                    for (ParticipantsResponces visitor : response.body()) {
                        if (!visitor.getEmail().equals(AppPreferencesHelper.getCurrentUserInfo().getEmail()))
                            if (visitor.isActive()) {
                                if (visitor.getIsAcceptChat()) {
                                    listAttendees.add(visitor);
                                }
                            }
                    }

                    createGroupAdapter.notifyDataSetChanged();

                } else if (response.code() == 401) {

                    if (Pushy.isRegistered(getApplicationContext()))
                        Pushy.unregister(getApplicationContext());

                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();
                } else
                    DynamicToast.makeError(mcContext, mcContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }

            @Override
            public void onFailure(Call<ArrayList<ParticipantsResponces>> call, Throwable t) {
                Timber.e(t);
                DynamicToast.makeError(mcContext, mcContext.getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }

    /**
     * Left empty; this screen does its setup in onCreate.
     */
    @Override
    public void setUp() {

    }

    /**
     * Records the person as selected and shows a chip with their first name and photo; a missing
     * first name shows a toast and adds no chip.
     */
    private void addNewChip(ParticipantsResponces s) {
        selectedListAttendees.add(s);
        String chipName = s.getFirstName();
        if (chipName == null || chipName.isEmpty()) {
            Toast.makeText(this, "Please enter the keyword!", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            final CustomChip mTagView = new CustomChip(mcContext);
            mTagView.setNameTv(chipName);
            mTagView.setTag(s);
            // The photo URL is the base URL followed by the person's photo path, with a
            // placeholder shown until it loads.
            GlideApp.with(mcContext.getApplicationContext())
                    .load(AppConstants.getBaseURL() + s.getPhoto())
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mTagView.getImageCIV());

            chipContainer.addView(mTagView);
            // Tapping a chip removes it, so the whole chip acts as its close control.
            mTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleChipCloseIconClicked((CustomChip) v);
                }
            });
            // Posting waits until the new chip is laid out, so scrolling right reaches it.
            horizontalScrollView.post(new Runnable() {
                public void run() {
                    horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finds the attendee the chip was made for (its tag); that person is unchecked and unselected,
     * and then the adapter is refreshed to clear its tick.
     */
    private void handleChipCloseIconClicked(CustomChip v) {
        chipContainer.removeView(v);
        for (int i = 0; i < listAttendees.size(); i++) {
            if (v.getTag() == listAttendees.get(i)) {
                listAttendees.get(i).setChecked(false);
                selectedListAttendees.remove(listAttendees.get(i));
                createGroupAdapter.notifyDataSetChanged();
                break;

            }

        }
    }

    /**
     * Branches on the item's checked flag, so the flag must already hold the new state when this
     * is called.
     */
    public void onItemClick(final ParticipantsResponces item) {
        if (item.isChecked()) {
            addNewChip(item);
        } else {
            removeFromChiPGroup(item);
        }
    }

    /**
     * Removes the person from the selection, along with the chip made for them.
     */
    private void removeFromChiPGroup(ParticipantsResponces item) {
        selectedListAttendees.remove(item);
        for (int j = 0; j < chipContainer.getChildCount(); j++) {
            CustomChip customChip = (CustomChip) chipContainer.getChildAt(j);
            if (customChip.getTag() == item) {
                chipContainer.removeView(chipContainer.getChildAt(j));
            }
        }
    }

    /**
     * Builds the receiver list from the selected emails plus the current Parse user's email; the
     * RECIVER extra is the list's toString, such as [emailA, emailB, ownEmail], and groupName is
     * passed as TARGET_NAME.
     */
    public void creatGroupChat(List<ParticipantsResponces> selectedListAttendees, String groupName) {
        List<String> listEmails = new ArrayList<>();
        for (ParticipantsResponces pr : selectedListAttendees)
            listEmails.add(pr.getEmail());
        listEmails.add(ParseUser.getCurrentUser().getEmail());
        Intent i = new Intent(mcContext, ChatActivity.class);

        i.putExtra("IS_GROUP", true);
        i.putExtra("RECIVER", listEmails.toString());
        i.putExtra("TARGET_NAME", groupName);
        i.putExtra("IS_ACCEPT_CHAT", true);
        startActivity(i);
        // Finishing this screen means that going back from the chat skips it.
        finish();
    }
}
