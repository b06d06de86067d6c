// Stand-in for the mPaaS transport (outside code, not served here): a request to a URL.
package com.alipay.mobile.common.transport;

public class Request {
    private final String url;
    private TransportCallback callback;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTransportCallback(TransportCallback callback) {
        this.callback = callback;
    }

    public TransportCallback getCallback() {
        return callback;
    }
}
