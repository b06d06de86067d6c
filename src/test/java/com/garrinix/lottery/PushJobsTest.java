/*
 * Exercises the push pipeline: MPPush.init registers the device through a started service,
 * payloads delivered on the gateway become notifications on the mpaas_default channel, and
 * notification clicks or scheme links are forwarded into the Flutter activity as push_receive_msg
 * events. Tests chain startPush then deliver, and deliver hands back the intents runStarted
 * returns so a test can assert that a payload started nothing. pushNotifications filters by
 * channel id, so notifications on other channels never count. Tests that check messages to Dart
 * construct a DartSide, which creates and resumes the main activity.
 */
package com.garrinix.lottery;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;

import com.alipay.mobile.common.amnet.api.AmnetManager;
import com.alipay.mobile.common.amnet.api.AmnetManagerBeanFactory;
import com.alipay.mobile.common.amnet.api.model.AmnetPost;
import com.alipay.mobile.logmonitor.ClientMonitorService;
import com.alipay.pushsdk.data.MPPushMsg;
import com.garrinix.lottery.service.YuPushMsgService;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mps.adapter.api.MPPush;
import com.sun.net.httpserver.HttpServer;
import com.ut.device.UTDevice;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PushJobsTest extends AppTest {
    /**
     * The gateway is the shared singleton, so the accept listener set by push start and the acks
     * the app posts are visible here.
     */
    private final AmnetManager gateway = AmnetManagerBeanFactory.getSingletonAmnetManager();

    /** MPPush.init as AppInitEventHandler runs it, with the registration it starts handled. */
    private void startPush() {
        // init only starts the registration service; runStarted handles it, the step that
        // pushStartRegistersTheDeviceAndBindsTheUser performs by hand with runService.
        MPPush.init(app());
        runStarted();
    }

    private List<Intent> deliver(byte channel, String data) {
        gateway.deliver(channel, data.getBytes(UTF_8));
        return runStarted();
    }

    private List<Intent> deliver(String data) {
        // Byte 4 is the channel these tests treat as push data, as the ack on channel 4 and the
        // ignored delivery on channel 3 show.
        return deliver((byte) 4, data);
    }

    private List<Notification> pushNotifications() {
        List<Notification> shown = new ArrayList<>();
        for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Only notifications on mpaas_default are counted, so anything else the app posts does
            // not change the sizes asserted.
            if ("mpaas_default".equals(n.getChannelId())) {
                shown.add(n);
            }
        }
        return shown;
    }

    private static String pushJson(String key, String msgExt) {
        // msgExt is embedded as a quoted JSON string, not as an object, so JSONObject.quote
        // escapes its inner quotes; pushJson("m1", null) leaves msgExt out entirely.
        return "{\"k\":\"" + key + "\",\"title\":\"T\",\"content\":\"C\",\"uri\":\"bm://page\""
                + (msgExt == null ? "" : ",\"msgExt\":" + JSONObject.quote(msgExt)) + "}";
    }

    @Test
    public void pushStartRegistersTheDeviceAndBindsTheUser() {
        MPLogger.setUserId("u1");
        // init is called without runStarted so the registration intent can be inspected before it
        // is handled.
        MPPush.init(app());

        assertNotNull(gateway.getPushAcceptDataListener());
        List<Intent> started = startedServices();
        assertEquals(1, started.size());
        assertEquals("com.garrinix.lottery.push.action.REGISTRATION_ID", started.get(0).getAction());
        String utdid = UTDevice.getUtdid(app());
        // The registration carries the device utdid as push_adtoken; once the service handles it,
        // the utdid becomes the app's push token and is bound to u1.
        assertEquals(utdid, started.get(0).getStringExtra("push_adtoken"));
        runService(YuPushMsgService.class, started.get(0));
        assertEquals(utdid, app().getPushToken());
        assertEquals("u1", MPPush.getBindings().get(utdid));
    }

    @Test
    public void gatewayPushBecomesANotificationAndIsAcked() throws Exception {
        startPush();
        deliver(pushJson("m1", null));

        List<Notification> shown = pushNotifications();
        assertEquals(1, shown.size());
        assertEquals("T", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("C", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // A payload without pushStyle gets no big content view.
        assertNull(shown.get(0).bigContentView);
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel("mpaas_default"));
        // The ack goes back on channel 4 and echoes the message key k.
        AmnetPost ack = gateway.getPosts().get(0);
        assertEquals(4, ack.channel);
        assertEquals("m1", new JSONObject(new String(ack.body, UTF_8)).getString("k"));
        // Delivering key m1 a second time starts nothing and adds no notification, so a repeated
        // key is dropped.
        assertEquals(Collections.emptyList(), deliver(pushJson("m1", null)));
        assertEquals(1, pushNotifications().size());
    }

    @Test
    public void silentForeignAndBrokenPushesShowNothing() {
        startPush();
        // The style 4 payload, a payload on channel 3, invalid JSON and a payload without k each
        // end with no notification shown.
        deliver("{\"k\":\"s1\",\"title\":\"T\",\"style\":\"4\"}");
        assertEquals(Collections.emptyList(), deliver((byte) 3, pushJson("o1", null)));
        assertEquals(Collections.emptyList(), deliver("not json"));
        assertEquals(Collections.emptyList(), deliver("{\"title\":\"no key\"}"));
        assertTrue(pushNotifications().isEmpty());
    }

    @Test
    public void revokeCancelsTheEarlierNotification() {
        startPush();
        deliver(pushJson("m1", null));
        assertEquals(1, pushNotifications().size());
        // A revoke extension naming m1 cancels m1's notification, and m2 itself is not shown
        // either.
        deliver(pushJson("m2", "{\"extensions\":{\"type\":\"revoke\",\"revokeMsgId\":\"m1\"}}"));
        assertTrue(pushNotifications().isEmpty());
    }

    @Test
    public void customStylesUseTheBigViewAndStyleTwoDownloadsItsImages() throws Exception {
        List<String> requested = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free local port, read back from the server address when
        // the image URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            // Every path gets the same three bytes and is recorded, which is all the downloads
            // need to complete.
            byte[] body = {1, 2, 3};
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            startPush();
            deliver(pushJson("m1", "{\"pushStyle\":1}"));
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            deliver(pushJson("m2", "{\"pushStyle\":2,\"iconUrl\":\"" + base + "/icon.png\",\"imageUrl\":\"" + base + "/image.png\"}"));
        } finally {
            // Stopping in finally frees the port even if a delivery throws; the downloads finish
            // within deliver, so the server can stop before the asserts.
            server.stop(0);
        }
        List<Notification> shown = pushNotifications();
        assertEquals(2, shown.size());
        assertNotNull(shown.get(0).bigContentView);
        assertNotNull(shown.get(1).bigContentView);
        // Sorting removes any dependence on download order, and the synchronized list covers the
        // server thread adding paths.
        Collections.sort(requested);
        assertEquals(List.of("/icon.png", "/image.png"), requested);
    }

    @Test
    public void diagnosticPushUploadsThePendingLogs() {
        startPush();
        // A pending event is logged first so the monitor service has something to upload.
        MPLogger.event("page", "pending", Collections.emptyMap());
        List<Intent> started = deliver("{\"k\":\"d1\",\"content\":\"task\",\"style\":\"2\",\"bizType\":\"1\"}");

        assertEquals(1, started.size());
        // The diagnostic payload starts ClientMonitorService instead of showing a notification;
        // running that service uploads the pending event.
        assertEquals(ClientMonitorService.class.getName(), serviceOf(started.get(0)));
        runService(ClientMonitorService.class, started.get(0));
        assertEquals("pending", MPLogger.getUploaded().get(0).event);
        assertTrue(pushNotifications().isEmpty());
    }

    /** Fires the PendingIntent as Android does and returns the activity intent it led to, if any. */
    private Intent fire(android.app.PendingIntent pendingIntent) throws Exception {
        pendingIntent.send();
        // send queues its work on the main looper, so the looper must idle before the started
        // activity can be read; null means none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void notificationClickOpensTheMessageInDart() throws Exception {
        DartSide dart = new DartSide();
        startPush();
        deliver("{\"k\":\"a1\",\"title\":\"First\",\"content\":\"one\",\"uri\":\"bm://first\"}");
        deliver("{\"k\":\"a2\",\"title\":\"Second\",\"content\":\"two\",\"uri\":\"bm://second\"}");
        // get(0) is the notification titled First, so the click targets a1's url.
        Notification n = pushNotifications().get(0);
        assertEquals("First", n.extras.getString(Notification.EXTRA_TITLE));

        // Firing the delete intent starts no activity.
        assertNull(fire(n.deleteIntent));
        Intent view = fire(n.contentIntent);
        assertEquals(Uri.parse("bm://first"), view.getData());
        // The VIEW intent is forwarded to LotteryMainActivity, and delivering it to the running
        // activity as a new intent sends exactly one message to Dart.
        Intent forwarded = openInPushLauncher(view);
        assertEquals(LotteryMainActivity.class.getName(), forwarded.getComponent().getClassName());
        dart.controller.newIntent(forwarded);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dart.received.size());
        JSONObject sent = new JSONObject(dart.received.get(0));
        assertEquals("push_receive_msg", sent.getString("event"));
        assertEquals("bm://first", sent.getJSONObject("body").getJSONObject("msg").getString("url"));
    }

    @Test
    public void schemeLinkSendsItsUrlAndMessageToDart() throws Exception {
        DartSide dart = new DartSide();
        // A bare scheme link without a push message still sends its url to Dart; remove(0) empties
        // the list for the count check below.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bm://page"));
        dart.controller.newIntent(openInPushLauncher(link));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bm://page", new JSONObject(dart.received.remove(0)).getJSONObject("body")
                .getJSONObject("msg").getString("url"));

        MPPushMsg msg = MPPushMsg.create("m5", "{\"title\":\"Deal\",\"url\":\"bm://deal\",\"action\":\"1\"}");
        // This forwarded intent is never delivered to the activity, yet after idling Dart has the
        // message titled Deal, and the forwarded intent keeps both the data and the mp_push_msg
        // extra.
        Intent forwarded = openInPushLauncher(new Intent(link).setData(Uri.parse("bm://deal")).putExtra("mp_push_msg", msg));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dart.received.size());
        assertEquals("Deal", new JSONObject(dart.received.get(0)).getJSONObject("body")
                .getJSONObject("msg").getString("title"));
        assertEquals(Uri.parse("bm://deal"), forwarded.getData());
        assertEquals("m5", forwarded.<MPPushMsg>getParcelableExtra("mp_push_msg").getId());
    }

    @Test
    public void blankLinkAndColdStartOnlyBringTheAppUp() {
        MPPushMsg msg = MPPushMsg.create("m5", "{\"title\":\"Deal\",\"url\":\"bm://deal\"}");
        // No DartSide exists yet, so this cold start only forwards the link to the main activity.
        Intent forwarded = openInPushLauncher(new Intent(Intent.ACTION_VIEW, Uri.parse("bm://deal")).putExtra("mp_push_msg", msg));
        assertEquals(LotteryMainActivity.class.getName(), forwarded.getComponent().getClassName());

        DartSide dart = new DartSide();
        forwarded = openInPushLauncher(new Intent(Intent.ACTION_VIEW, Uri.parse("bm://_blank")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LotteryMainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(dart.received.isEmpty());
    }

    @Test
    public void mockBroadcastInADebugBuildIsShownLikeAPush() {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        startPush();

        app().sendBroadcast(new Intent("mpaas.push.mock"));
        // Both broadcasts are sent before runStarted handles any started services; only the second
        // carries a data payload.
        app().sendBroadcast(new Intent("mpaas.push.mock").putExtra("data", pushJson("k9", null)));
        runStarted();

        assertEquals("T", pushNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
