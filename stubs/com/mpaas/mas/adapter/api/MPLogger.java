// Stand-in for the mPaaS analytics logger and its log server (outside code, not served here):
// event() queues a record with the current user id; uploadAll() hands the queue to the log server
// (the uploaded list) and empties it.
package com.mpaas.mas.adapter.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MPLogger {
    private static String userId;
    private static final List<Event> queue = new ArrayList<>();
    private static final List<Event> uploaded = Collections.synchronizedList(new ArrayList<Event>());

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static synchronized void event(String page, String event, Map<?, ?> params) {
        queue.add(new Event(userId, page, event, params));
    }

    public static synchronized void uploadAll() {
        uploaded.addAll(queue);
        queue.clear();
    }

    /** What the log server has received. */
    public static List<Event> getUploaded() {
        return uploaded;
    }

    public static final class Event {
        public final String userId;
        public final String page;
        public final String event;
        public final Map<?, ?> params;

        Event(String userId, String page, String event, Map<?, ?> params) {
            this.userId = userId;
            this.page = page;
            this.event = event;
            this.params = params;
        }
    }
}
