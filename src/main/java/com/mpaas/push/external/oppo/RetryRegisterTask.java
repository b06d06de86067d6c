/*
 * A TimerTask queued by PushManager2.scheduleRetry. When it fires, it asks the PushManager2
 * singleton to re-initialize its adapter and does not call register.
 */
package com.mpaas.push.external.oppo;

import android.content.Context;

import java.util.TimerTask;

public final class RetryRegisterTask extends TimerTask {
    private Context context;

    public RetryRegisterTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // re-initialize the current OPPO push adapter
        PushManager2.getInstance(this.context).initAdapter();
    }
}
