/*
 * Wraps the push libraries that PushManager2 chooses between when it is constructed.
 */
package com.mpaas.push.external.oppo;

public interface IPushManagerAdapter {

    boolean isSupported();

    void init();

    void register(String appKey, String appSecret);
}
