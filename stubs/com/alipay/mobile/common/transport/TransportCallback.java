// Stand-in for the mPaaS transport (outside code, not served here): how a request ends.
package com.alipay.mobile.common.transport;

public interface TransportCallback {
    void onPostExecute(Request request, Response response);

    void onFailed(Request request, int errCode, String msg);

    void onCancelled(Request request);
}
