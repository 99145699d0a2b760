// Stand-in for the Parse LiveQuery Android client (com.parse.livequery.ParseLiveQueryClient), which no
// registry here serves. Instead of the websocket it re-runs each subscribed query through the Parse SDK.
package com.parse.livequery;

import android.util.Log;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Delivers CREATE events for objects that match a subscribed query and were created after the
 * subscription. Every second the query is run again on a background thread for the objects created
 * since the last one reported; callbacks therefore run off the main thread.
 */
public class ParseLiveQueryClient {

    private static final String TAG = "ParseLiveQueryClient";
    private static final long POLL_INTERVAL_MS = 1000;
    /** One daemon thread polls for every client, so an open subscription never keeps the process alive. */
    private static final ScheduledThreadPoolExecutor POLLER = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "livequery-poll");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<ParseQuery<?>, ScheduledFuture<?>> subscriptions = new HashMap<>();

    public static class Factory {

        public static ParseLiveQueryClient getClient() {
            return new ParseLiveQueryClient();
        }
    }

    /**
     * Starts watching the query; the handling returned receives the events.
     */
    public synchronized <T extends ParseObject> SubscriptionHandling<T> subscribe(final ParseQuery<T> query) {
        final SubscriptionHandling<T> handling = new SubscriptionHandling<>();
        final Date[] since = {new Date()};
        ScheduledFuture<?> poll = POLLER.scheduleWithFixedDelay(() -> {
            try {
                ParseQuery<T> created = new ParseQuery<>(query);
                created.whereGreaterThan("createdAt", since[0]);
                created.orderByAscending("createdAt");
                List<T> objects = created.find();
                for (T object : objects) {
                    // Moved on before the callback, so an object is reported once even if its callback throws.
                    since[0] = object.getCreatedAt();
                    handling.deliver(SubscriptionHandling.Event.CREATE, query, object);
                }
            } catch (Exception e) {
                // The next poll asks again from the same point.
                Log.w(TAG, "live query poll failed", e);
            }
        }, POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
        subscriptions.put(query, poll);
        return handling;
    }

    /**
     * Stops the events of a query given to subscribe.
     */
    public synchronized <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        ScheduledFuture<?> poll = subscriptions.remove(query);
        if (poll != null)
            poll.cancel(false);
    }
}
