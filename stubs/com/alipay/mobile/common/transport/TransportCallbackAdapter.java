// Stand-in for the mPaaS transport (outside code, not served here).
package com.alipay.mobile.common.transport;

public class TransportCallbackAdapter implements TransportCallback {
    @Override
    public void onPostExecute(Request request, Response response) {
    }

    @Override
    public void onFailed(Request request, int errCode, String msg) {
    }

    @Override
    public void onCancelled(Request request) {
    }
}
