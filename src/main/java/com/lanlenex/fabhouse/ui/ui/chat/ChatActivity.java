/*
 * Shows one conversation, either one-to-one or a group, loads its history from Parse and then adds
 * new messages live. onCreate finds the chat partner and the chat flags, either from an existing
 * message looked up by OBJECT_ID or from intent extras. It then calls startChat, which wires the
 * input views (only when a Parse user is logged in), runs refreshMessages and looks up the
 * partner's display name. refreshMessages runs the one-time history query and subscribes a
 * LiveQuery whose CREATE events are filtered and inserted at index 0 of mMessages; onDestroy
 * unsubscribes it. onClick builds and saves a new message and shows it at once with a sending
 * status, which the save callback later updates.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.ChatAdapter;
import com.lanlenex.fabhouse.data.network.models.parse.MessageParse;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.twitter.TwitterEmojiProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Presents a message thread and allows for the current logged in user to send another message.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChatActivity";
    /**
     * Passed to setLimit on the first history query so that the query's result size is not capped
     * by the default limit.
     */
    static final int MAX_CHAT_MESSAGES_TO_SHOW = 999999999;
    static final int POLL_INTERVAL = 1000;

    RecyclerView rvChat;
    /**
     * Backing list shared with mAdapter, kept newest first: index 0 is the latest message,
     * matching the descending createdAt order and the reversed layout.
     */
    ArrayList<MessageParse> mMessages;
    ChatAdapter mAdapter;
    /**
     * For one-to-one chats, the partner's username as taken from the message or the extras. For
     * groups, text that refreshMessages parses as a JSON array of member ids.
     */
    String reciverId;
    /**
     * Set to true by setupMessagePosting and cleared by the first successful history result. It
     * gates both the history query and the initial scroll.
     */
    boolean mFirstLoad;
    /**
     * Defaults to true, so a chat opened by OBJECT_ID is never disabled because of this flag.
     */
    boolean isAcceptChat = true;
    /**
     * Static, so the user found by getTargetUser outlives this activity instance and is shared
     * with any later one.
     */
    public static ParseUser targetUser;
    String targetName;
    boolean isSupport, isGroup;
    TextView tvChatWith;
    ImageButton btSend;
    EditText etMessage;
    boolean isRunnig;
    boolean isCarpooling;
    /**
     * Group members parsed from reciverId. For one-to-one chats, onClick replaces it with a
     * one-element list holding reciverId.
     */
    List<String> arrMember;
    /**
     * The client and the query are both kept so that onDestroy can unsubscribe exactly the query
     * subscribed in refreshMessages.
     */
    ParseLiveQueryClient parseLiveQueryClient;
    ParseQuery<MessageParse> parseQuery;

    static final String USER_ID_KEY = "userId";
    static final String BODY_KEY = "body";

    /**
     * Two entry modes. With an OBJECT_ID extra, the message with that objectId is fetched, its
     * fields define the chat, and startChat runs only later inside the callback. Otherwise every
     * value comes from the extras: RECIVER and TARGET_NAME default to empty strings and the
     * booleans default to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat2);
        ButterKnife.bind(this);
        EmojiManager.install(new TwitterEmojiProvider());
        AppPreferencesHelper.init(this);
        tvChatWith = findViewById(R.id.tvChatWith);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("OBJECT_ID") != null) {
                ParseQuery<MessageParse> query = ParseQuery.getQuery(MessageParse.class);
                query.whereEqualTo("objectId", getIntent().getExtras().getString("OBJECT_ID"));
                query.findInBackground(new FindCallback<MessageParse>() {
                    @Override
                    public void done(List<MessageParse> objects, ParseException e) {
                        // If no message matches, startChat never runs, so the list, the input and
                        // the live subscription are never set up.
                        if (objects == null || objects.size() == 0)
                            return;
                        isGroup = objects.get(0).isGroup();
                        if (!isGroup) {
                            // In a one-to-one chat the partner is whoever sent the opened message.
                            reciverId = objects.get(0).getSenderId();
                            Log.i("info", "#" + reciverId + "#");
                        } else {
                            // The member list is stored as text here so that refreshMessages can
                            // parse it into arrMember; the group name becomes the header and the
                            // query key.
                            reciverId = objects.get(0).getGroupMember().toString();
                            targetName = objects.get(0).getGroupName();
                            Log.i("info", "#" + reciverId + "#");
                        }
                        isSupport = objects.get(0).isSupport();
                        startChat();
                    }
                });
            } else {
                reciverId = getIntent().getExtras().getString("RECIVER", "");
                targetName = getIntent().getExtras().getString("TARGET_NAME", "");
                isAcceptChat = getIntent().getExtras().getBoolean("IS_ACCEPT_CHAT");
                isGroup = getIntent().getExtras().getBoolean("IS_GROUP");
                isSupport = getIntent().getExtras().getBoolean("IS_SUPPORT");
                isCarpooling = getIntent().getExtras().getBoolean("IS_CARPOOLING");
                startChat();
                // This is attached after startChat because etMessage is only assigned inside
                // setupMessagePosting, which runs only when a user is logged in.
                if (etMessage == null)
                    return;
                // In carpooling chats, lifting a finger on an empty field pre-fills a stock
                // message. Returning false leaves the touch to the EditText, so focus and cursor
                // still behave normally.
                etMessage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP && isCarpooling && etMessage.length() == 0) {
                            etMessage.setText(R.string.message_carpoolig);
                        }
                        return false;
                    }
                });
            }
        }
    }


    /**
     * Order matters: setupMessagePosting must create mMessages, mAdapter and rvChat before
     * refreshMessages, because its callbacks write to them. The header first shows targetName, and
     * getTargetUser may later replace it with the user's full name.
     */
    private void startChat() {
        tvChatWith.setText(targetName);
        // given we have a user, start chatting
        if (ParseUser.getCurrentUser() != null) {
            startWithCurrentUser();

        }
        refreshMessages();

        if (!isGroup)
            getTargetUser(reciverId);
        else
            getTargetGroup(reciverId);

    }


    /**
     * When the chat was opened by OBJECT_ID, back explicitly starts Main2Activity and finishes
     * this screen. In every other case the normal back behaviour applies.
     */
    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("OBJECT_ID") != null) {
                startActivity(new Intent(ChatActivity.this, Main2Activity.class));
                finish();
            }else
                onBackPressed();
        }else
            onBackPressed();
    }


    private void startWithCurrentUser() {
        setupMessagePosting();
    }


    /**
     * Looks up a user whose username equals the given id. On the first match it stores that user
     * in the static targetUser and shows "firstname lastname", with a missing field rendered as an
     * empty string by Objects.toString. With no match or an error, the header keeps targetName.
     */
    void getTargetUser(String username) {
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("username", username);

        query.findInBackground(new FindCallback<ParseUser>() {
            public void done(List<ParseUser> users, ParseException e) {
                if (e == null) {
                    Log.d("score", "Retrieved " + users.size() + " scores");
                    if (users.size() > 0) {
                        targetUser = users.get(0);
                        tvChatWith.setText(Objects.toString(targetUser.get("firstname"), "") + " " + Objects.toString(targetUser.get("lastname"), ""));
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

    }

    private void getTargetGroup(String reciverId) {
    }


    /**
     * Binds the input and list views and creates mMessages and mAdapter, passing the adapter the
     * current username, the list and targetName. The reverse layout draws index 0 at the bottom,
     * so the newest message appears lowest.
     */
    private void setupMessagePosting() {
        etMessage = findViewById(R.id.etMessage);
        if (etMessage != null) {
            etMessage.setHorizontallyScrolling(false);
            etMessage.setLines(3);
        }
        etMessage.setOnEditorActionListener(editorListener);
        btSend = findViewById(R.id.btSend);
        rvChat = findViewById(R.id.rvChat);
        mMessages = new ArrayList<>();
        mFirstLoad = true;
        final String userId = ParseUser.getCurrentUser().getUsername();
        mAdapter = new ChatAdapter(ChatActivity.this, userId, mMessages, targetName);
        rvChat.setAdapter(mAdapter);

        // associate the LayoutManager with the RecylcerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatActivity.this);
        linearLayoutManager.setReverseLayout(true);
        rvChat.setLayoutManager(linearLayoutManager);


        // When send button is clicked, create message object on Parse

        if (AppPreferencesHelper.getCurrentUserInfo().getIsAcceptChat()) {
            if (isGroup || isAcceptChat)
                btSend.setOnClickListener(this);
            else {
                btSend.setEnabled(false);
                btSend.setBackgroundResource(R.drawable.rounded_gray_search_layout);
                etMessage.setEnabled(false);
                if (!isAcceptChat)
                    etMessage.setHint(R.string.no_chat_availble);
                else
                    etMessage.setHint(R.string.you_have_disabled_chat);
            }


            // A group with isAcceptChat false already received the listener above. This block then
            // disables the button and the field afterwards and shows the no-chat hint.
            if (isGroup && !isAcceptChat) {
                btSend.setEnabled(false);
                btSend.setBackgroundResource(R.drawable.rounded_gray_search_layout);
                etMessage.setEnabled(false);
                etMessage.setHint(R.string.no_chat_availble);
            }
        } else {
            btSend.setEnabled(false);
            btSend.setBackgroundResource(R.drawable.rounded_gray_search_layout);
            etMessage.setEnabled(false);
            etMessage.setHint(R.string.you_have_disabled_chat);
        }


    }

    /**
     * Runs the history query only while mFirstLoad is true, but sets up the live subscription on
     * every call.
     */
    private void refreshMessages() {
        String supportEmail;

        // Construct query to execute
        if (mFirstLoad) {
            ParseQuery<MessageParse> query = ParseQuery.getQuery(MessageParse.class);
            query.setLimit(MAX_CHAT_MESSAGES_TO_SHOW);
            // Execute query to fetch all messages from Parse asynchronously
            // This is equivalent to a SELECT query with SQL
            if (!isGroup) {
                // Both senderId and reciverId must be in {partner, own email}, so messages in
                // either direction match. Example: partner "a", me "b": both a→b and b→a are
                // returned.
                ArrayList<String> arr = new ArrayList<>();
                arr.add(reciverId);
                arr.add(AppPreferencesHelper.getCurrentUserInfo().getEmail());
                query.orderByDescending("createdAt");
                query.whereContainedIn("senderId", arr);
                query.whereContainedIn("reciverId", arr);
                query.findInBackground(new FindCallback<MessageParse>() {
                    public void done(List<MessageParse> messages, ParseException e) {
                        if (e == null) {
                            mMessages.clear();
                            mMessages.addAll(messages);
                            mAdapter.notifyDataSetChanged(); // update adapter
                            // Scroll to the bottom of the list on initial load
                            if (mFirstLoad) {
                                rvChat.scrollToPosition(0);
                                mFirstLoad = false;
                            }
                        } else {
                            Log.e("message", "Error Loading Messages" + e);
                        }
                    }
                });
            } else {
                // Turns the member text into arrMember. Then one of three fixed support addresses
                // is picked by which marker substring targetName contains, with the last one as
                // the fallback.
                JsonArray jsonArray = (JsonArray) new JsonParser().parse(reciverId);
                arrMember = new ArrayList<>();
                for (JsonElement e : jsonArray)
                    arrMember.add(e.getAsString());
                if (targetName.contains("507"))
                    supportEmail = "support507@example.com";
                else if (targetName.contains("822"))
                    supportEmail = "support822@example.com";
                else
                    supportEmail = "support616@example.com";
                query.whereEqualTo("group_name", targetName);
                query.orderByDescending("createdAt");
                // Support groups filter group_member with whereContains on the support address and
                // on the last entry of arrMember. Other groups require group_member to contain all
                // of arrMember.
                if (isSupport) {
                    query.whereContains("group_member", supportEmail);
                    query.whereContains("group_member", arrMember.get(arrMember.size() - 1));
                } else
                    query.whereContainsAll("group_member", arrMember);
                query.findInBackground(new FindCallback<MessageParse>() {
                    public void done(List<MessageParse> messages, ParseException e) {
                        if (e == null) {
                            mMessages.clear();

                            // For non-support groups, only messages whose member count equals
                            // arrMember's are kept. Example: with arrMember [x, y], a message with
                            // members [x, y, z] passes containsAll but is skipped because 3 ≠ 2.
                            for (MessageParse message : messages) {
                                if (isSupport)
                                    mMessages.add(message);
                                else if (message.getGroupMember().size() == arrMember.size())
                                    mMessages.add(message);

                            }
                            mAdapter.notifyDataSetChanged(); // update adapter
                            // Scroll to the bottom of the list on initial load
                            if (mFirstLoad) {
                                rvChat.scrollToPosition(0);
                                mFirstLoad = false;
                            }
                        } else {
                            Log.e("message", "Error Loading Messages" + e);
                        }
                    }
                });
            }
        }
        // For one-to-one chats the live query has no constraints, so all filtering happens in the
        // CREATE callback. For groups, group_name and the support constraints narrow it on the
        // server side.
        parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient();

        parseQuery = ParseQuery.getQuery(MessageParse.class);
        if (isGroup) {
            if (targetName.contains("507"))
                supportEmail = "support507@example.com";
            else if (targetName.contains("822"))
                supportEmail = "support822@example.com";
            else
                supportEmail = "support616@example.com";
            parseQuery.whereEqualTo("group_name", targetName);
            if (isSupport) {
                parseQuery.whereContains("group_member", supportEmail);
                parseQuery.whereContains("group_member", arrMember.get(arrMember.size() - 1));
            }
        }
        SubscriptionHandling<MessageParse> subscriptionHandling = parseLiveQueryClient.subscribe(parseQuery);

        subscriptionHandling.handleEvent(SubscriptionHandling.Event.CREATE, new SubscriptionHandling.HandleEventCallback<MessageParse>() {
            @Override
            public void onEvent(ParseQuery<MessageParse> query, final MessageParse object) {
                Log.i("livequer", "testiiiiiio");
                // Events of the other kind, group versus direct, are ignored.
                if (object.isGroup() == isGroup) // cancel the refresh if the message is not from the same talk
                {
                    if (isGroup) {
                        // A group event is accepted only if its group name matches, the own email
                        // is a member, and the sender is someone else. Own messages are already
                        // inserted by onClick, so accepting them would show them twice.
                        if (object.getGroupName().equals(targetName) && object.getGroupMember().contains(AppPreferencesHelper.getCurrentUserInfo().getEmail())) {
                            if (!object.getSenderId().equals(AppPreferencesHelper.getCurrentUserInfo().getEmail())) {
                                // The callback runs off the main thread, so the list and adapter
                                // updates are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Support chats also require the last entry of arrMember
                                        // among the event's members.
                                        if (isSupport) {
                                            if (object.getGroupMember().contains(arrMember.get(arrMember.size() - 1)))
                                                mMessages.add(0, object);
                                        } else
                                            mMessages.add(0, object);
                                        mAdapter.notifyItemInserted(0);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    } else {
                        // A direct event must be addressed to the own email and come from this
                        // chat's partner.
                        if (object.getReciver().equals(AppPreferencesHelper.getCurrentUserInfo().getEmail())) {
                            // Compared with this chat's partner in the stored form (as onClick
                            // writes it), not the static targetUser, which may be null or stale.
                            if (object.getSenderId().equals(reciverId.replaceAll(" ", "").toLowerCase())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMessages.add(0, object);
                                        mAdapter.notifyItemInserted(0);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }

                    }
                }
            }

        });

    }

    /**
     * The client is null when refreshMessages never ran, for example when the OBJECT_ID lookup
     * found nothing.
     */
    @Override
    protected void onDestroy() {
        if (parseLiveQueryClient != null)
            parseLiveQueryClient.unsubscribe(parseQuery);
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // isRunnig is true between onPostResume and onPause.
        isRunnig = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunnig = false;
    }

    /**
     * Sends optimistically: the message is inserted at index 0 with STATUS_SENDING before saving,
     * so it shows at once. The save callback sets SENT or FAILD, saves again to store that status
     * and refreshes the list. Empty input does nothing.
     */
    @Override
    public void onClick(View v) {
        String body = etMessage.getText().toString();
        if (!TextUtils.isEmpty(body)) {
            final MessageParse message = new MessageParse();
            message.setBody(body);
            message.setStatus(MessageParse.STATUS_SENDING);
            mMessages.add(0, message);
            mAdapter.notifyDataSetChanged();
            // Ids are stored without spaces, and the receiver is also lowercased: a reciverId of
            // "John Doe" is stored as "johndoe", the same form the live filter compares against.
            message.setSenderId(ParseUser.getCurrentUser().getUsername().replaceAll(" ", ""));
            message.setReciver(reciverId.replaceAll(" ", "").toLowerCase());
            if (isGroup) {
                message.setGroupMember(arrMember);
                message.setIsGroup(true);
                message.setGroupName(targetName);
                // Scans mMessages newest first for a support message whose requestSupportUser is
                // not flagged is_support. fetchIfNeeded runs synchronously on the calling thread.
                // The first such user becomes the requester; if none is found, the current user is
                // used.
                if (isSupport) {
                    ParseObject requester = ParseUser.getCurrentUser();
                    for (MessageParse mp : mMessages) {
                        try {
                            if (mp.isSupport())
                                if (!mp.getRequestSupportUser().fetchIfNeeded().getBoolean("is_support")) {
                                    requester = mp.getRequestSupportUser();
                                    break;
                                }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    message.setRequestSupportUser(requester);
                    message.setIsSupport(true);
                }
            } else {
                // Direct messages name the current user as requester, and arrMember becomes a
                // one-element list with the unnormalized reciverId.
                message.setRequestSupportUser(ParseUser.getCurrentUser());
                message.setIsGroup(false);
                arrMember = new ArrayList<>();
                arrMember.add(reciverId);
                message.setGroupMember(arrMember);
            }

            message.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        message.setStatus(MessageParse.STATUS_SENT);
                    } else {
                        Log.e(TAG, "Failed to save message", e);
                        message.setStatus(MessageParse.STATUS_FAILD);
                    }
                    message.saveInBackground();
                    mAdapter.notifyDataSetChanged();

                }
            });
            // The input is cleared right after the save is queued, without waiting for its result.
            etMessage.setText(null);
        }
    }

    @Override
    public void setUp() {

    }

    /**
     * The IME send action reuses onClick, which ignores its View argument. Returning false leaves
     * the event unconsumed.
     */
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onClick(v);
            }
            return false;
        }
    };


}
