/*
 * Chooses once which OPPO push library adapter to use, and lets registration run only once. The
 * constructor tries HeytapPushAdapter first, and tries PushManagerAdapter only if the first throws
 * while being created or checked. isSupported and register then delegate to whichever adapter was
 * kept. scheduleRetry queues a RetryRegisterTask on a shared Timer with a delay that doubles on
 * each call, and that task calls initAdapter, not register.
 */
package com.mpaas.push.external.oppo;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.mpaas.push.external.oppo.adapter.HeytapPushAdapter;
import com.mpaas.push.external.oppo.adapter.PushManagerAdapter;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushManager2 {
    private static PushManager2 instance = null;
    private Context context;
    private IPushManagerAdapter adapter;
    private AtomicBoolean registering = new AtomicBoolean(false);
    private int retryDelay = 10 * 1000;
    private Timer timer;

    // 单例模式
    public static PushManager2 getInstance(Context context) {
        // The singleton is created once under the class lock, using the first caller's context.
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2(context);
                }
            }
        }
        return instance;
    }

    private PushManager2(Context context) {
        // The application context is kept, so the singleton holds no shorter-lived context.
        this.context = context.getApplicationContext();

        initAdapters();
    }

    private void initAdapters() {
        boolean isSupportHeytapPush = false;
        boolean isSupportPush = false;
        try {
            IPushManagerAdapter heytapPushAdapter = new HeytapPushAdapter(this.context);
            isSupportHeytapPush = heytapPushAdapter.isSupported();
            // The Heytap adapter is kept even if it reports unsupported; only a thrown error leads
            // to the fallback below.
            this.adapter = heytapPushAdapter;
        } catch (Throwable ex) {
            LogUtil.d("mOPPO:PushManager", "failed to support HeytapPushManager: " + ex.getMessage());
        }

        LogUtil.d("mOPPO:PushManager", "isSupportHeytapPush: " + isSupportHeytapPush);

        if (adapter == null) {
            try {
                IPushManagerAdapter pushManagerAdapter = new PushManagerAdapter(this.context);
                isSupportPush = pushManagerAdapter.isSupported();
                this.adapter = pushManagerAdapter;
            } catch (Throwable ex) {
                LogUtil.d("mOPPO:PushManager", "failed to support PushManager: " + ex.getMessage());
            }

            LogUtil.d("mOPPO:PushManager", "isSupportPush: " + isSupportPush);
        }
    }

    public final boolean isSupported() {
        if (adapter != null) {
            return adapter.isSupported();
        }
        LogUtil.d("mOPPO:PushManager", "mIPushManagerAdapter is null, not support oppo.");
        return false;
    }

    public final void register(String appKey, String appSecret) {
        // Only the first caller gets past compareAndSet. The flag is never reset in this class, so
        // later calls are ignored even after an unsupported registration.
        boolean doRegister = registering.compareAndSet(false, true);
        if (!doRegister) {
            LogUtil.d("mOPPO:PushManager", "registration is already executed. Ignore new registration.");
            return;
        }

        if (isSupported()) {
            if (adapter != null) {
                adapter.register(appKey, appSecret);
                LogUtil.d("mOPPO:PushManager", "OPPO Push start to register, appKey: " + appKey);
            }
        } else {
            LogUtil.d("mOPPO:PushManager", "OPPO Push is not enabled on this device. Ignore registration.");
        }
    }

    /**
     * Package-private entry for RetryRegisterTask; it does nothing when no adapter could be
     * created.
     */
    final void initAdapter() {
        if (adapter != null) {
            adapter.init();
        }
    }

    public final void scheduleRetry() {
        TimerTask task = new RetryRegisterTask(this.context);

        // One Timer is created lazily and reused for every retry.
        if (timer == null) {
            timer = new Timer();
        }

        // The first call waits 10000 ms, the next 20000, then 40000, and the delay keeps doubling
        // with no upper bound here.
        timer.schedule(task, retryDelay);

        // backoff algorithm 10s, 20s, 40s
        retryDelay *= 2;
    }
}
