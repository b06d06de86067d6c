package com.garrinix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.alipay.mobile.common.amnet.api.AmnetManagerBeanFactory;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.garrinix.lottery.service.YuPushMsgService;
import com.garrinix.support.ioc.IOC;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mps.adapter.api.MPPush;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates YuApplication from the manifest for each test; the process-wide singletons of
 * the app and of the stand-ins are cleared first, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newProcess() throws Exception {
        // Each static field here is set to null, so every test's YuApplication builds them again.
        // Renaming any of these classes or fields makes every test fail here.
        String[][] singletons = {
                {"com.alipay.pushsdk.v2.ExternalPushProxyFactory", "savedProxy"},
                {"com.alipay.pushsdk.v2.ExternalPushManager", "sInstance"},
                {"com.alipay.pushsdk.util.PushPreferences", "mInstance"},
                {"com.mpaas.push.external.mi.MiPushProxy", "instance"},
                {"com.mpaas.push.external.vivo.PushProxy", "sProxy"},
                {"com.mpaas.push.external.vivo.VivoPushManager", "sInstance"},
                {"com.mpaas.push.external.oppo.OppoPushProxy", "instance"},
                {"com.mpaas.push.external.oppo.PushManager2", "instance"},
                {"com.mpaas.push.external.hms5.HmsPushProxy", "instance"},
                {"com.vivo.push.PushClient", "instance"},
                {"com.heytap.msp.push.HeytapPushManager", "callback"},
                {"com.mpaas.mps.adapter.api.MPPush", "pushManager"},
                {"com.mpaas.mas.adapter.api.MPLogger", "userId"},
                {"com.garrinix.lottery.LotteryMainActivity", "mpPushMsg"},
                {"com.garrinix.lottery.LotteryMainActivity", "schemeUri"},
                {"com.garrinix.lottery.YuApplication", "mpPushMsgCache"},
        };
        for (String[] singleton : singletons) {
            ReflectionHelpers.setStaticField(Class.forName(singleton[0]), singleton[1], null);
        }
        // Only LotteryMainActivity's bean is dropped. Other beans registered with IOC remain from
        // earlier tests.
        Map<?, ?> beans = ReflectionHelpers.getField(IOC.Companion.getInstance(), "beanMapping");
        beans.remove(LotteryMainActivity.class.getName());
        // Reset so the framework initializes again when the new application starts.
        ReflectionHelpers.setStaticField(QuinoxlessFramework.class, "initialized", false);
        AmnetManagerBeanFactory.getSingletonAmnetManager().removePushAcceptDataListener();
        AmnetManagerBeanFactory.getSingletonAmnetManager().getPosts().clear();
        // Uploads first, so logs pending from an earlier test are cleared now and do not show up
        // in this test's uploads.
        MPLogger.uploadAll();
        MPLogger.getUploaded().clear();
        MPPush.getBindings().clear();
    }

    protected static YuApplication app() {
        return (YuApplication) RuntimeEnvironment.getApplication();
    }

    /** The services the app has started since the last call. */
    protected static List<Intent> startedServices() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        // Idles the main looper first, so services started by posted work are counted too.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the next call lists only newer
        // starts.
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            started.add(intent);
        }
        return started;
    }

    /** The service class that Android resolves a started intent to. */
    protected static String serviceOf(Intent intent) {
        // Throws if no service in the manifest matches the intent.
        return app().getPackageManager().resolveService(intent, 0).serviceInfo.name;
    }

    /** Runs the app's push message service for each intent that reached it, as Android would. */
    protected static List<Intent> runStarted() {
        List<Intent> started = startedServices();
        for (Intent intent : started) {
            // Other started services are listed but not run.
            if (YuPushMsgService.class.getName().equals(serviceOf(intent))) {
                runService(YuPushMsgService.class, intent);
            }
        }
        return started;
    }

    /** Runs a started service as Android would, and waits until it has handled the intent. */
    protected static <T extends Service> T runService(Class<T> service, Intent intent) {
        // For an IntentService, startCommand only queues the intent. Its worker looper, the
        // private mServiceLooper, must be idled before onHandleIntent runs.
        T running = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
        if (running instanceof IntentService) {
            shadowOf(ReflectionHelpers.<Looper>getField(running, "mServiceLooper")).idle();
        }
        // Then the main looper runs what the service posted back to it.
        shadowOf(Looper.getMainLooper()).idle();
        return running;
    }

    /** Android opens PushLauncherActivity for a started intent; returns the intent it forwards. */
    protected static Intent openInPushLauncher(Intent view) {
        assertEquals(PushLauncherActivity.class.getName(),
                app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ActivityController<PushLauncherActivity> launcher = Robolectric.buildActivity(PushLauncherActivity.class, view).create();
        // PushLauncherActivity is already finishing by the end of onCreate.
        assertTrue(launcher.get().isFinishing());
        // The forwarded intent is the next activity start, or null if it started none.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits up to 5 s for work that the app does on its own thread, running what it posts to the main thread. */
    protected static boolean await(BooleanSupplier done) throws InterruptedException {
        return await(5_000, done);
    }

    protected static boolean await(long millis, BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms, so 5_000 gives about 100 checks. The last check after the loop
        // decides the result, so work done during the final sleep still counts.
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 50) {
            Thread.sleep(50);
            // Idles the main looper each round, so what the app posts back to it runs while
            // waiting.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
