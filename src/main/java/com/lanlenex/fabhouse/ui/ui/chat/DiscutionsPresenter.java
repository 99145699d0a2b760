/*
 * Builds the signed-in user's conversation list from Parse messages and keeps it current.
 * loadDiscutionsList fetches messages the user sent or received, newest first, and keeps one entry
 * per partner or group. It then installs a new adapter on the view's list and toggles the
 * empty-state view. liveRefresh subscribes a live query on incoming messages, and each create
 * event reruns loadDiscutionsList on the UI thread. stopLiveRefresh unsubscribes the query that
 * liveRefresh stored, so liveRefresh must run first.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import android.util.Log;
import android.view.View;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.DisscusionAdapter;
import com.lanlenex.fabhouse.data.network.models.parse.MessageParse;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import java.util.ArrayList;
import java.util.List;

public class DiscutionsPresenter<V extends DiscutionsMvpView> extends BasePresenter<V>
        implements DiscutionsMvpPresenter<V> {


    // The number of chat messages to show.
    static final int MAX_CHAT_MESSAGES_TO_SHOW = 1000;
    /**
     * Replaced by a fresh adapter on every successful load; the live-event callback notifies
     * whichever adapter is current.
     */
    DisscusionAdapter mAdapter;
    public int stratFrom = 0;
    /**
     * Rebuilt on each load. Results come newest first and only the first match per conversation is
     * kept, so each row holds that conversation's latest message.
     */
    ArrayList<MessageParse> messageList;
    /**
     * Both kept as fields so stopLiveRefresh can unsubscribe the same query object liveRefresh
     * subscribed.
     */
    ParseLiveQueryClient parseLiveQueryClient;
    ParseQuery<MessageParse> parseQuery;



    @Override
    public void loadDiscutionsList(int skip) {
        // The skip argument does not reach the query; every load fetches the newest messages from
        // the start.
        getMvpView().showLoading();
        // set our query
        ParseQuery receivedQuery = ParseQuery.getQuery(MessageParse.class);
        // whereContains is a substring match, and spaces are stripped from the email before
        // matching, as in every comparison below.
        receivedQuery.whereContains("reciverId", Main2Activity.user.getEmail().replace(" ", ""));

        ParseQuery sentQuery = ParseQuery.getQuery(MessageParse.class);
        sentQuery.whereEqualTo("senderId", Main2Activity.user.getEmail().replace(" ", ""));

        // groupQuery is never added to the OR list below, so group_member plays no part in what is
        // fetched.
        ParseQuery groupQuery = ParseQuery.getQuery(MessageParse.class);
        groupQuery.whereEqualTo("group_member", Main2Activity.user.getEmail().replace(" ", ""));

        List<ParseQuery<MessageParse>> queries = new ArrayList<>();
        queries.add(sentQuery);
        queries.add(receivedQuery);

        // The OR query returns messages matching either the sender or the receiver condition.
        ParseQuery<MessageParse> query = ParseQuery.or(queries);
        // Configure limit and sort order
        query.orderByDescending("createdAt");
        // With the 1000 cap, a conversation whose latest message falls outside the newest 1000
        // does not appear.
        query.setLimit(MAX_CHAT_MESSAGES_TO_SHOW);

        // Execute the find asynchronously
        query.findInBackground(new FindCallback<MessageParse>() {
            @Override
            public void done(List<MessageParse> masseges, ParseException e) {
                // Spinners stop before the error check, so they end on failure too.
                getMvpView().hideLoading();
                getMvpView().getRefreshLayout().finishRefresh();
                if (e == null) {
                    messageList = new ArrayList<>();

                    for (MessageParse m : masseges) {
                        // "contains" also matches a longer address (a@x.com in ba@x.com): keep only
                        // messages whose sender, receiver or group members name this user exactly.
                        if (m.isGroup() ? !m.getGroupMember().contains(Main2Activity.user.getEmail().replace(" ", "")) : !m.getReciver().equals(Main2Activity.user.getEmail().replace(" ", "")) && !m.getSenderId().equals(Main2Activity.user.getEmail().replace(" ", ""))) continue;
                        // The partner is the sender when the receiver equals the current Parse
                        // username, else the receiver; the comparison uses the username, not the
                        // stripped email.
                        String partnerId = "";
                        if (m.getReciver().equals(ParseUser.getCurrentUser().getUsername()))
                            partnerId = m.getSenderId();
                        else
                            partnerId = m.getReciver();

                        if (m.isGroup()) {
                            // Support staff see non-support groups, deduplicated by name and
                            // members via haveGroup.
                            if (ParseUser.getCurrentUser().getBoolean("is_support")) {
                                if (!m.isSupport() && !m.haveGroup(messageList, m.getGroupName(), m.getGroupMember()))
                                    messageList.add(m);
                            } else {
                                if (m.isSupport()) {
                                    // A regular user sees a support group only when the user is
                                    // its last member, compared against the unstripped email, and
                                    // only once per haveMsgSupport.
                                    String gpMemberLast = "";
                                    // The size check avoids get(-1) on an empty member list.
                                    if (m.getGroupMember().size() > 0) {
                                        gpMemberLast = m.getGroupMember().get(m.getGroupMember().size() - 1);
                                    }

                                    if (gpMemberLast.equals(Main2Activity.user.getEmail()) &&
                                            !m.haveMsgSupport(messageList, gpMemberLast))
                                        messageList.add(m);

                                } else {
                                    if (!m.haveGroup(messageList, m.getGroupName(), m.getGroupMember()))
                                        messageList.add(m);
                                }
                            }
                        } else {
                            // One-to-one messages keep the first, and thus latest, message per
                            // partner.
                            if (!m.have(messageList, partnerId))
                                messageList.add(m);
                        }
                    }
                    mAdapter = new DisscusionAdapter(getMvpView().getContext(), Main2Activity.user.getEmail().replace(" ", ""), messageList, false);
                    // An empty result shows the no-data view, with a different text for external
                    // users.
                    if(mAdapter.getItemCount() == 0) {
                        getMvpView().getNoData().setVisibility(View.VISIBLE);
                        if (Main2Activity.user.isExternal())
                            getMvpView().getNoDataTv().setText(R.string.no_chat_external);
                        else
                            getMvpView().getNoDataTv().setText(R.string.no_chat);
                    } else {
                        getMvpView().getNoData().setVisibility(View.GONE);
                    }
                    getMvpView().getRvListChats().setAdapter(mAdapter);
                } else {
                    // On error the previous list and adapter stay in place.
                    Log.e("message", "Error Loading Messages" + e);
                }
            }
        });
    }

    @Override
    public void liveRefresh() {
        // Initialize ParseLiveQuery client
        parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient();
        // Listen for messages sent to the current user
        parseQuery = ParseQuery.getQuery(MessageParse.class);
        // Only the receiver field is watched, so messages the user sends do not trigger a refresh
        // through this subscription.
        parseQuery.whereContains("reciverId", Main2Activity.user.getEmail().replace(" ", ""));

        SubscriptionHandling<MessageParse> subscriptionHandling = parseLiveQueryClient.subscribe(parseQuery);
        // create and register our event callback
        subscriptionHandling.handleEvent(SubscriptionHandling.Event.CREATE,
                new SubscriptionHandling.HandleEventCallback<MessageParse>() {
                    @Override
                    public void onEvent(ParseQuery<MessageParse> query, MessageParse message) {
                        // An event already under way when the view is destroyed may still arrive: a detached fragment has no activity.
                        if (((DiscutionsFragment) getMvpView()).getActivity() == null) return;
                        // Update UI when a new message is created
                        ((DiscutionsFragment) getMvpView()).getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reload is asynchronous, so notifyDataSetChanged acts on the
                                // current adapter, which the reload later replaces.
                                loadDiscutionsList(0);
                                if (mAdapter != null) mAdapter.notifyDataSetChanged();

                            }
                        });
                    }
                });


    }

    /**
     * Stops the live updates that liveRefresh started.
     */
    public void stopLiveRefresh() {
        // Throws NullPointerException if liveRefresh never ran, since both fields are still null.
        parseLiveQueryClient.unsubscribe(parseQuery);
    }
}
