// Stand-in for the mPaaS gateway (amnet client and server; not served here): it keeps the push
// listener, delivers gateway data to it, and keeps what the app posts.
package com.alipay.mobile.common.amnet.api;

import com.alipay.mobile.common.amnet.api.model.AcceptedData;
import com.alipay.mobile.common.amnet.api.model.AmnetPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AmnetManager {
    private volatile AcceptDataListener pushListener;
    private final List<AmnetPost> posts = Collections.synchronizedList(new ArrayList<AmnetPost>());

    public void addPushAcceptDataListener(AcceptDataListener listener) {
        pushListener = listener;
    }

    public void removePushAcceptDataListener() {
        pushListener = null;
    }

    public AcceptDataListener getPushAcceptDataListener() {
        return pushListener;
    }

    public void post(AmnetPost post) {
        posts.add(post);
    }

    public List<AmnetPost> getPosts() {
        return posts;
    }

    /** The gateway delivers data on a channel to the push listener. */
    public void deliver(byte channel, byte[] data) {
        AcceptedData accepted = new AcceptedData();
        accepted.channel = channel;
        accepted.data = data;
        AcceptDataListener listener = pushListener;
        if (listener != null) {
            listener.onAcceptedDataEvent(accepted);
        }
    }
}
