/*
 * Loads the support group threads for the current user's house and keeps that list current.
 * loadDiscutionsList queries support group messages whose group_member field matches the house's
 * support account, filters them through haveMsgSupport, and hands the result to a new
 * DisscusionAdapter on the view's RecyclerView. liveRefresh subscribes to every created
 * MessageParse and re-runs the whole load for each one. stopLiveRefresh ends that subscription and
 * needs liveRefresh to have run first.
 */
package com.lanlenex.fabhouse.ui.ui.support;

import android.util.Log;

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

public class SupportPresenter<V extends SupportMvpView> extends BasePresenter<V> implements SupportMvpPresenter<V> {
    DisscusionAdapter mAdapter;
    ArrayList<MessageParse> messageList;
    ParseLiveQueryClient parseLiveQueryClient;
    ParseQuery<MessageParse> parseQuery;

    public void loadDiscutionsList() {
        getMvpView().showLoading();
        String hostId;
        // The support account depends on the user's house: two specific house ids have their own
        // accounts, and every other house uses a shared one.
        if (Main2Activity.user.getHouseId() == 507) {
            hostId = "site507@example.com";
        } else if (Main2Activity.user.getHouseId() == 822) {
            hostId = "site822@example.com";
        } else {
            hostId = "support616@example.com";
        }
        ParseQuery<MessageParse> query = ParseQuery.getQuery(MessageParse.class);
        query.whereContains("group_member", hostId);
        List<ParseQuery<MessageParse>> queries = new ArrayList<ParseQuery<MessageParse>>();
        queries.add(query);
        // Sorting and the support and group flags are set on the combined query built from this
        // list.
        ParseQuery<MessageParse> mainQuery = ParseQuery.or(queries);

        // Configure sort order and filters
        mainQuery.orderByDescending("createdAt");
        mainQuery.whereEqualTo("is_support", true);
        mainQuery.whereEqualTo("isGrpoup", true);
        // Execute query to fetch all messages from Parse asynchronously
        // This is equivalent to a SELECT query with SQL
        mainQuery.findInBackground(new FindCallback<MessageParse>() {
            public void done(List<MessageParse> messages, ParseException e) {
                // Loading and the refresh spinner end before the error check, so a failed load
                // still stops both.
                getMvpView().hideLoading();
                getMvpView().getRefreshLayout().finishRefresh();
                if (e == null) {
                    // A new list is built on every load, so earlier entries never carry over.
                    messageList = new ArrayList<>();
                    for (MessageParse message : messages) {
                        String drectionReciever, sender;
                        if (message.getReciver().equals(ParseUser.getCurrentUser().getUsername())) {
                            sender = message.getSenderId();
                        } else {
                            sender = message.getReciver();
                        }
                        // The last group member is passed to haveMsgSupport together with the list
                        // built so far, and the message is kept only when that call returns false;
                        // an empty member list passes an empty string.
                        if (message.getGroupMember().size() > 0)
                            drectionReciever = message.getGroupMember().get(message.getGroupMember().size() - 1);
                        else
                            drectionReciever = "";
                        if (!message.haveMsgSupport(messageList, drectionReciever)) {
                            messageList.add(message);
                        }
                    }
                    // A new adapter is built and attached on every load rather than the old one
                    // being updated.
                    mAdapter = new DisscusionAdapter(getMvpView().getContext(), ParseUser.getCurrentUser().getUsername(), messageList, true);
                    getMvpView().getRvListChats().setAdapter(mAdapter);
                } else {
                    Log.e("message", "Error Loading Messages" + e);
                }
            }
        });
    }


    public void liveRefresh() {
    // The query has no constraints, so creating any message, support or not, triggers a reload.
    parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient();
    parseQuery = ParseQuery.getQuery(MessageParse.class);

    SubscriptionHandling<MessageParse> subscriptionHandling = parseLiveQueryClient.subscribe(parseQuery);

    // Subscribe to create events
    subscriptionHandling.handleEvent(SubscriptionHandling.Event.CREATE, new SubscriptionHandling.HandleEventCallback<MessageParse>() {
        @Override
        public void onEvent(ParseQuery<MessageParse> query, MessageParse object) {
            // An event already under way when the view is destroyed may still arrive: a detached fragment has no activity.
            if (((SupportFragment) getMvpView()).getActivity() == null) return;
            ((SupportFragment) getMvpView()).getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reload starts on the UI thread because it shows loading on the view. It
                    // runs asynchronously, so the notify below acts on the adapter from the
                    // previous load.
                    loadDiscutionsList();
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
        // Needs liveRefresh to have run first; before that the client field is null.
        parseLiveQueryClient.unsubscribe(parseQuery);
    }

}
