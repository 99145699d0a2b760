// Stand-in for the Parse LiveQuery Android client's SubscriptionHandling (com.parse.livequery), which no
// registry here serves. Holds the callbacks of one subscription made by ParseLiveQueryClient.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks registered for one subscribed query.
 */
public class SubscriptionHandling<T extends ParseObject> {

    /** Kinds of change reported for a subscribed query. */
    public enum Event {
        CREATE
    }

    /** Called on a background thread with the subscribed query and the object concerned. */
    public interface HandleEventCallback<T extends ParseObject> {
        void onEvent(ParseQuery<T> query, T object);
    }

    private final List<Event> events = new CopyOnWriteArrayList<>();
    private final List<HandleEventCallback<T>> callbacks = new CopyOnWriteArrayList<>();

    SubscriptionHandling() {
    }

    /**
     * Registers a callback for one kind of event.
     */
    public SubscriptionHandling<T> handleEvent(Event event, HandleEventCallback<T> callback) {
        events.add(event);
        callbacks.add(callback);
        return this;
    }

    void deliver(Event event, ParseQuery<T> query, T object) {
        for (int i = 0; i < callbacks.size(); i++) {
            if (events.get(i) == event)
                callbacks.get(i).onEvent(query, object);
        }
    }
}
