/*
 * Receives the outcome of HmsPushProxy.fetchToken, on that proxy's executor thread.
 */
package com.mpaas.push.external.hms5;

public interface TokenCallback {
    void onToken(String token);
    void onException(Exception e);
}
