/*
 * Drives the app's Flutter message handlers from the Dart side through DartSide and checks what
 * each event leaves behind in the logging, push, installer and payment classes the tests inspect.
 * Each test builds a fresh DartSide, so the activity and its engine are created per test. JSON
 * events go through send on the default channel, while the payment and greeting channels use the
 * standard codec. A failing handler does not surface as an exception in the test: refused requires
 * a null reply and recovers the thrown exception from the error log the engine writes.
 */
package com.garrinix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.alipay.mobile.common.amnet.api.AmnetManagerBeanFactory;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.pushsdk.data.MPPushMsg;
import com.garrinix.support.FlutterYuException;
import com.google.gson.JsonSyntaxException;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mps.adapter.api.MPPush;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class FlutterJobsTest extends AppTest {

    /** Sends a message whose handler throws: the engine answers null and logs the exception, returned here. */
    private static Throwable refused(DartSide dart, String json) {
        // Clearing first means the scan below can only find an exception logged by this send, not
        // one left by an earlier send in the same test.
        ShadowLog.clear();
        assertNull(dart.send(json));
        // The first ERROR entry carrying a throwable is returned; error entries without a
        // throwable are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && item.throwable != null) {
                return item.throwable;
            }
        }
        // Reaching here means the handler replied nothing without throwing, which the null check
        // alone would have let pass.
        throw new AssertionError("no exception logged for " + json);
    }

    @Test
    public void trackerEventIsLoggedAndUploaded() {
        DartSide dart = new DartSide();
        String reply = dart.send("{\"event\":\"send_tracker_event\",\"body\":{\"eventId\":\"p1\",\"bizType\":\"click\",\"data\":{\"k\":\"v\"}}}");

        assertEquals("success", reply);
        // get(0) relies on this being the first upload in the test; the reply success is a plain
        // string, not JSON.
        MPLogger.Event event = MPLogger.getUploaded().get(0);
        assertEquals("p1", event.page);
        assertEquals("click", event.event);
        assertEquals(Collections.singletonMap("k", "v"), event.params);
    }

    @Test
    public void trackerEventWithoutAKeyLogsNothing() {
        DartSide dart = new DartSide();
        // bizType is missing from the body, so the handler fails with a NullPointerException
        // before anything is uploaded.
        assertTrue(refused(dart, "{\"event\":\"send_tracker_event\",\"body\":{\"eventId\":\"p1\",\"data\":{}}}")
                instanceof NullPointerException);
        assertTrue(MPLogger.getUploaded().isEmpty());
    }

    @Test
    public void userInfoSetsUserAndBindsPushOnce() throws Exception {
        DartSide dart = new DartSide();
        // The push token must exist before the event, since the binding is keyed by it: token1
        // ends up mapped to u1.
        app().setPushToken("token1");

        dart.send("{\"event\":\"set_userinfo_event\",\"body\":{\"uid\":\"u1\"}}");

        assertEquals("u1", MPLogger.getUserId());
        // The binding happens off the calling thread, hence await rather than a direct check.
        assertTrue(await(() -> "u1".equals(MPPush.getBindings().get("token1"))));
        assertEquals("u1", app().getSharedPreferences("push_info", Context.MODE_PRIVATE).getString("pushUid", null));
        // Clearing the bindings and sending the same uid again checks that a second bind is
        // skipped once pushUid already holds u1; await is expected to give up and return false.
        MPPush.getBindings().clear();
        dart.send("{\"event\":\"set_userinfo_event\",\"body\":{\"uid\":\"u1\"}}");
        assertFalse(await(() -> !MPPush.getBindings().isEmpty()));
    }

    @Test
    public void userInfoWithTmpUidAndNoTokenBindsNothing() throws Exception {
        DartSide dart = new DartSide();
        // Without uid the handler falls back to tmp_uid; with neither, the user id becomes the
        // empty string.
        dart.send("{\"event\":\"set_userinfo_event\",\"body\":{\"tmp_uid\":\"t9\"}}");
        assertEquals("t9", MPLogger.getUserId());
        dart.send("{\"event\":\"set_userinfo_event\",\"body\":{}}");
        assertEquals("", MPLogger.getUserId());
        // No push token was set in this test, so nothing is bound despite both user id changes.
        assertFalse(await(() -> !MPPush.getBindings().isEmpty()));
    }

    @Test
    public void installApkStartsThePackageInstaller() throws Exception {
        DartSide dart = new DartSide();
        File apk = new File(app().getFilesDir(), "update.apk");
        // The file must exist so the handler can build a content URI for it.
        assertTrue(apk.createNewFile());

        dart.send("{\"event\":\"install_apk_event\",\"body\":{\"path\":\"" + apk.getAbsolutePath() + "\"}}");

        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.garrinix.lottery.fileProvider", intent.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The URI comes from the app's file provider authority, and the read grant lets the
        // started installer open it.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void installApkWithoutPathStartsNothing() {
        DartSide dart = new DartSide();
        // A body without path starts no activity; the reply is not checked here.
        dart.send("{\"event\":\"install_apk_event\",\"body\":{}}");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void appInitRepliesIdsThenStartsPushAndReplaysTheLaunchMessage() {
        DartSide dart = new DartSide();
        MPPushMsg launchMsg = MPPushMsg.create("m7", "{\"title\":\"T\",\"url\":\"bm://page\"}");
        // A launch message stored on the activity's companion before init is what gets replayed to
        // Dart once push starts.
        LotteryMainActivity.Companion.setMpPushMsg(launchMsg);

        String reply = dart.send("{\"event\":\"app_init_event\",\"body\":{}}");

        // The id fields come back empty in this environment; the reply is compared as exact JSON
        // text, so field order matters.
        assertEquals("{\"code\":200,\"data\":{\"oaid\":\"\",\"vaid\":\"\",\"aaid\":\"\"}}", reply);
        assertTrue(QuinoxlessFramework.isInitialized());
        // Push does not start during the reply: the gateway listener is still absent and only
        // appears after the main looper advances two seconds.
        assertNull(AmnetManagerBeanFactory.getSingletonAmnetManager().getPushAcceptDataListener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(AmnetManagerBeanFactory.getSingletonAmnetManager().getPushAcceptDataListener());
        // Exactly one message reaches Dart, the replayed launch message sent as a push_receive_msg
        // event.
        assertEquals(1, dart.received.size());
        assertTrue(dart.received.get(0).contains("\"event\":\"push_receive_msg\""));
        assertTrue(dart.received.get(0).contains("\"url\":\"bm://page\""));
    }

    @Test
    public void dartErrorIsThrownWithItsBody() {
        DartSide dart = new DartSide();
        Throwable e = refused(dart, "{\"event\":\"flutter_error_event\",\"body\":{\"msg\":\"x\"}}");
        assertTrue(e instanceof FlutterYuException);
        // The handler throws FlutterYuException whose message is the raw body JSON.
        assertEquals("{\"msg\":\"x\"}", e.getMessage());
    }

    @Test
    public void badDartMessagesAreRefusedAndUnknownEventsUnanswered() {
        DartSide dart = new DartSide();
        // Non-JSON text fails in Gson parsing, a missing event or missing body fails with
        // NullPointerException, and an unknown event is no error but simply leaves the reply null.
        assertTrue(refused(dart, "not json") instanceof JsonSyntaxException);
        assertTrue(refused(dart, "{\"body\":{}}") instanceof NullPointerException);
        assertTrue(refused(dart, "{\"event\":\"get_channel_event\"}") instanceof NullPointerException);
        assertNull(dart.send("{\"event\":\"no_such_event\",\"body\":{}}"));
    }

    @Test
    public void uppayPluginAnswersEachMethod() {
        DartSide dart = new DartSide();
        // call wraps method and arguments in a list; each answered method replies with a two-item
        // list of status and value, while an unknown method such as refund replies null.
        assertEquals(Arrays.asList("success", "Android " + android.os.Build.VERSION.RELEASE),
                dart.call("uppay", "getPlatformVersion", null));
        assertEquals(Arrays.asList("success", false), dart.call("uppay", "isPaymentAppInstalled",
                Collections.singletonMap("mode", "00")));
        Map<String, Object> pay = new HashMap<>();
        pay.put("tn", "tn42");
        pay.put("mode", "01");
        assertEquals(Arrays.asList("success", true), dart.call("uppay", "startPay", pay));
        // startPay hands tn and mode to UPPayAssistEx, whose last values are kept in static fields
        // for this check.
        assertEquals("tn42", UPPayAssistEx.lastTn);
        assertEquals("01", UPPayAssistEx.lastMode);
        assertNull(dart.call("uppay", "refund", null));
    }

    @Test
    public void greetingChannelGreetsWithAgeAsText() {
        DartSide dart = new DartSide();
        Map<String, Object> tom = new HashMap<>();
        tom.put("name", "Tom");
        // age goes in as an Integer but comes back as text, and name comes back prefixed with
        // hello,.
        tom.put("age", 3);
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "hello,Tom");
        expected.put("age", "3");
        assertEquals(expected, dart.sendStandard("com.flutter.guide.BasicMessageChannel", tom));
        tom.remove("age");
        // With age removed the reply carries the string null, so a missing age is stringified
        // rather than dropped.
        expected.put("age", "null");
        assertEquals(expected, dart.sendStandard("com.flutter.guide.BasicMessageChannel", tom));
    }
}
