/*
 * Shows one chat thread backed by MessageParse objects on a Parse server, either one-to-one or a
 * named group such as a support group. onCreate works out the partner or group from the intent,
 * either straight from extras or by fetching the message named by OBJECT_ID. startChat then builds
 * the list and send button, loads the history once and subscribes to live creates. mMessages is
 * shared: the history load replaces it with newest-first results, while the send button and the
 * live callback insert at index 0. reciverId holds a username for one-to-one chats and a JSON
 * array of member usernames for groups.
 */
package com.lanlenex.fabhouse.ui.ui.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.ChatAdapter;
import com.lanlenex.fabhouse.data.network.models.parse.MessageParse;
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

public class ChatSupportActivity extends BaseActivity {
    private static final String TAG = "ChatActivity";
    /**
     * Set by the lookup in getTargetUser; being static, it outlives this activity and holds the
     * last partner looked up by any instance.
     */
    public static ParseUser targetUser;
    static final String USER_ID_KEY = "userId";
    static final String BODY_KEY = "body";
    /**
     * Used as the history query's limit, so the query asks for effectively every matching message
     * rather than a small page.
     */
    static final int MAX_CHAT_MESSAGES_TO_SHOW = 999999999;

    TextView tvChatWith;
    EditText etMessage;
    ImageButton btSend;
    ChatAdapter mAdapter;
    RecyclerView rvChat;
    ArrayList<MessageParse> mMessages;
    /**
     * True until the first history load completes; refreshMessages only queries history while it
     * is true.
     */
    boolean mFirstLoad;
    String reciverId, targetName;
    /**
     * Members of the current thread: parsed from reciverId for groups, or replaced by the single
     * receiver when a one-to-one message is sent.
     */
    List<String> arrMember;
    ParseLiveQueryClient parseLiveQueryClient;
    ParseQuery<MessageParse> parseQuery;

    /**
     * isAcceptChat starts true, so the OBJECT_ID path, which never sets it, does not lock the
     * input; isRunnig is true between onPostResume and onPause.
     */
    boolean isAcceptChat = true, isRunnig, isGroup, isSupport;

    static final int POLL_INTERVAL = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat2);
        ButterKnife.bind(this);
        EmojiManager.install(new TwitterEmojiProvider());
        tvChatWith = findViewById(R.id.tvChatWith);

        // With no extras nothing is resolved and the chat never starts.
        if (getIntent().getExtras() != null) {
            // OBJECT_ID names an existing message and the thread is derived from it
            // asynchronously; if the lookup returns nothing, startChat is never called.
            if (getIntent().getExtras().getString("OBJECT_ID") != null) {
                ParseQuery<MessageParse> query = ParseQuery.getQuery(MessageParse.class);
                query.whereEqualTo("objectId", getIntent().getExtras().getString("OBJECT_ID"));
                query.findInBackground(new FindCallback<MessageParse>() {
                    @Override
                    public void done(List<MessageParse> objects, ParseException e) {
                        if (objects != null && !objects.isEmpty()) {
                            isGroup = objects.get(0).isGroup();
                            if (isGroup == false) {
                                // For a one-to-one message the partner is its sender; targetName
                                // stays unset, so the title comes later from getTargetUser.
                                reciverId = objects.get(0).getSenderId();
                                Log.i("info", "#" + reciverId + "#");

                            } else {
                                // For groups reciverId becomes the member list's string form,
                                // which refreshMessages later parses as a JSON array.
                                reciverId = objects.get(0).getGroupMember().toString();
                                targetName = objects.get(0).getGroupName();
                                Log.i("info", "#" + reciverId + "#");

                            }

                            isSupport = objects.get(0).isSupport();
                            startChat();
                        }
                    }
                });
            } else {
                // Direct entry takes every thread detail from extras, and a missing boolean reads
                // as false.
                reciverId = getIntent().getExtras().getString("RECIVER", "");
                targetName = getIntent().getExtras().getString("TARGET_NAME", "");
                isAcceptChat = getIntent().getExtras().getBoolean("IS_ACCEPT_CHAT");
                isGroup = getIntent().getExtras().getBoolean("IS_GROUP");
                isSupport = getIntent().getExtras().getBoolean("IS_SUPPORT");
                startChat();
            }
        }
    }

    /**
     * Order matters here: setupMessagePosting, reached through startWithCurrentUser, creates
     * mMessages and mAdapter, which refreshMessages and its callbacks write into.
     */
    private void startChat() {
        tvChatWith.setText(targetName);
        if (ParseUser.getCurrentUser() != null) {
            startWithCurrentUser();
        }

        refreshMessages();

        if (!isGroup)
            getTargetUser(reciverId);
        else
            getTargetGroup(reciverId);
    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        onBackPressed();
    }

    @Override
    public void setUp() {

    }

    private void startWithCurrentUser() {
        setupMessagePosting();
    }

    // Setup button event handler which posts the entered message to Parse
    private void setupMessagePosting() {
        etMessage = findViewById(R.id.etMessage);
        btSend = findViewById(R.id.btSend);
        rvChat = findViewById(R.id.rvChat);
        mMessages = new ArrayList<>();
        mFirstLoad = true;
        // senderId and reciverId are stored as usernames, so the current username is what the
        // adapter is given.
        final String userId = ParseUser.getCurrentUser().getUsername();
        mAdapter = new ChatAdapter(this, userId, mMessages, targetName);
        rvChat.setAdapter(mAdapter);
        // associate the LayoutManager with the RecylcerView
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The reverse layout puts index 0 at the bottom, so the newest message, kept at index 0,
        // sits next to the input and scrollToPosition(0) shows the latest.
        linearLayoutManager.setReverseLayout(true);
        rvChat.setLayoutManager(linearLayoutManager);
        // Sending is blocked only in one-to-one chats, when the other side does not accept chat or
        // the current user has turned chat off; groups always get a working button. The hint tells
        // which of the two sides turned chat off.
        if (isGroup == false && (!isAcceptChat || !FabHouseApp.currentUser.getBoolean("is_accept_chat"))) {
            btSend.setEnabled(false);
            btSend.setBackgroundResource(R.drawable.rounded_gray_search_layout);
            etMessage.setEnabled(false);
            if (!isAcceptChat)
                etMessage.setHint(R.string.no_chat_availble);
            else
                etMessage.setHint(R.string.you_have_disabled_chat);
        } else {
            // When send button is clicked, create message object on Parse
            btSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = etMessage.getText().toString();
                    // Only empty input is ignored; whitespace-only text passes TextUtils.isEmpty
                    // and is sent.
                    if (!TextUtils.isEmpty(data)) {
                        final MessageParse message = new MessageParse();
                        message.setBody(data);
                        message.setStatus(MessageParse.STATUS_SENDING);
                        // The message is shown at once with the sending status, before it is
                        // saved; the save callback later updates this same object.
                        mMessages.add(0, message);
                        mAdapter.notifyDataSetChanged(); // update adapter

                        // Spaces are stripped from both ids, e.g. "user 1" is stored as "user1".
                        message.setSenderId(ParseUser.getCurrentUser().getUsername().replaceAll(" ",""));
                        message.setReciver(reciverId.replaceAll(" ","" ));
                        if (isGroup == true) {
                            message.setGroupMember(arrMember);
                            message.setIsGroup(true);
                            message.setGroupName(targetName);
                            // A support-group message is tagged with the user who asked for
                            // support. The first loaded message whose requesting user has
                            // is_support false supplies that user; if none does, the current user
                            // is used.
                            if (isSupport) {
                                ParseObject requester = ParseUser.getCurrentUser();
                                for (MessageParse msg : mMessages) {
                                    try {
                                        // fetchIfNeeded loads the user's fields when they are
                                        // absent so that is_support can be read; a ParseException
                                        // skips that message and the scan goes on.
                                        if (msg.isSupport() && !msg.getRequestSupportUser().fetchIfNeeded().getBoolean("is_support")) {
                                            requester = msg.getRequestSupportUser();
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
                            message.setIsGroup(false);
                            // A one-to-one message still lists its receiver as the sole group
                            // member, replacing arrMember.
                            arrMember = new ArrayList<>();
                            arrMember.add(reciverId);
                            message.setGroupMember(arrMember);
                        }
                        message.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                // The status is set from the save outcome, then saved again so the
                                // stored object carries the final status; the adapter is refreshed
                                // to show it.
                                if (e == null) {
                                    message.setStatus(MessageParse.STATUS_SENT);
                                    // saveSuccessful
                                } else {
                                    Log.e(TAG, "Failed to save message", e);
                                    message.setStatus(MessageParse.STATUS_FAILD);
                                }
                                    message.saveInBackground();
                                mAdapter.notifyDataSetChanged();
                            }
                        });

                        // Cleared right after the save is queued, without waiting for its result.
                        etMessage.setText(null);
                    }
                }
            });
        }
    }

    // Look up the chat partner and show their full name
    void getTargetUser(final String username) {
        // Construct query to execute
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("username", username);
        query.findInBackground(new FindCallback<ParseUser>() {
            public void done(List<ParseUser> objects, ParseException e) {
                if (e == null) {
                    Log.d("score", "Retrieved " + objects.size() + " scores");
                    // Only the first matching user is used; with no match the title is left as it
                    // was.
                    if (objects.size() > 0) {
                        targetUser = objects.get(0);
                        // Missing name parts become empty strings, e.g. a null firstname and a
                        // lastname "X" give " X".
                        tvChatWith.setText(Objects.toString(targetUser.get("firstname"), "") + " " + Objects.toString(targetUser.get("lastname"), ""));
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
    }

    private void getTargetGroup(String groupId) {

    }

    // Query messages from Parse so we can load them into the chat adapter
    private void refreshMessages() {
        // Construct query to execute

        if (mFirstLoad) {
            // History is queried only on the first load, but the live subscription below is set up
            // on every call.
            ParseQuery<MessageParse> query = ParseQuery.getQuery(MessageParse.class);
            query.setLimit(MAX_CHAT_MESSAGES_TO_SHOW);
            // Configure limit and sort order
            if (isGroup == false) {
                ArrayList<String> members = new ArrayList<>();
                members.add(reciverId);
                members.add(FabHouseApp.currentUser.getUsername());
                query.orderByDescending("createdAt");
                // Sender and receiver must both be one of the two participants, so messages in
                // both directions of this conversation match.
                query.whereContainedIn("senderId", members);
                query.whereContainedIn("reciverId", members);
                // Execute query to fetch all messages from Parse asynchronously
                // This is equivalent to a SELECT query with SQL
                query.findInBackground(new FindCallback<MessageParse>() {
                    public void done(List<MessageParse> messages, ParseException e) {
                        if (e == null) {

                            // Replaces whatever the list held with the query results.
                            mMessages.clear();
                            mMessages.addAll(messages);
                            mAdapter.notifyDataSetChanged(); // update adapter
                            // Scroll to the bottom of the list on initial load
                            if (mFirstLoad) {
                                // Position 0 is the newest message, shown at the bottom because of
                                // the reversed layout; clearing mFirstLoad stops later history
                                // queries.
                                rvChat.scrollToPosition(0);
                                mFirstLoad = false;
                            }
                        } else {
                            Log.e("message", "Error Loading Messages" + e);
                        }
                    }
                });
            } else {
                // Here reciverId must be a JSON array of member usernames; each element is read as
                // a string into arrMember.
                JsonArray array = (JsonArray) new JsonParser().parse(reciverId);
                arrMember = new ArrayList<>();
                for (JsonElement json : array) {
                    arrMember.add(json.getAsString());
                }
                query.whereEqualTo("group_name", targetName);
                query.orderByDescending("createdAt");
                // containsAll matches threads that include every member, and the size check below
                // then keeps only exact member sets. For example, with members [a, b], a message
                // to [a, b, c] is dropped.
                query.whereContainsAll("group_member", arrMember);
                // Execute query to fetch all messages from Parse asynchronously
                // This is equivalent to a SELECT query with SQL
                query.findInBackground(new FindCallback<MessageParse>() {
                    public void done(List<MessageParse> messages, ParseException e) {
                        if (e == null) {
                            mMessages.clear();
                            for (MessageParse msg : messages) {
                                if (msg.getGroupMember().size() == arrMember.size())
                                    mMessages.add(msg);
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

        // The subscribed query has no constraints, so every created MessageParse arrives here and
        // the callback filters it down to this thread.
        parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient();
        parseQuery = ParseQuery.getQuery(MessageParse.class);

        SubscriptionHandling<MessageParse> subscriptionHandling = parseLiveQueryClient.subscribe(parseQuery);

// Subscribe to create events
        subscriptionHandling.handleEvent(SubscriptionHandling.Event.CREATE, new SubscriptionHandling.HandleEventCallback<MessageParse>() {
            @Override
            public void onEvent(ParseQuery<MessageParse> query, MessageParse object) {
                Log.i("livequer", "test");
                // Add newly created messages of this conversation from other senders and refresh the list
                if(object.isGroup() == isGroup) {
                    if(isGroup) {
                        // Every requester's support group has the same name: keep only this thread's members, as the history does.
                        if(object.getGroupName().equals(targetName) && object.getGroupMember().contains(FabHouseApp.currentUser.getUsername()) && !object.getSenderId().equals(FabHouseApp.currentUser.getUsername())
                                && object.getGroupMember().size() == arrMember.size() && object.getGroupMember().containsAll(arrMember)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the UI thread because the list and adapter belong
                                    // to the UI; new messages go to index 0, the newest slot.
                                    mMessages.add(0, object);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        // The partner is this chat's receiver, not the static targetUser, which may be null or stale.
                        if(object.getReciver().equals(FabHouseApp.currentUser.getUsername()) && object.getSenderId().equals(reciverId)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMessages.add(0, object);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The client exists only once refreshMessages has run, so an activity that never started a
        // chat has nothing to unsubscribe.
        if (parseLiveQueryClient != null)
            parseLiveQueryClient.unsubscribe(parseQuery);
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        isRunnig = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunnig = false;
    }
}
