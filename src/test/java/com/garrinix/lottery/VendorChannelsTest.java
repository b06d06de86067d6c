/*
 * Checks each vendor push channel the app supports: a system property or manufacturer set per test
 * makes the push code pick that vendor, registration yields a channel token stored on the app and
 * in push_info preferences, and a vendor click or an MPaaSNcActivity launch opens the payload's
 * url as a VIEW intent. PAYLOAD carries the message key k and a bData object with the title and
 * url that assertOpened expects. The helpers rely on registration and clicks completing once
 * runStarted or the main looper has run.
 */
package com.garrinix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.thirdparty.MPaaSNcActivity;
import com.alipay.pushsdk.thirdparty.ThirdPartyUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.mpaas.mps.adapter.api.MPPush;
import com.mpaas.push.external.hms5.BridgeActivity;
import com.mpaas.push.external.hms5.HmsMessagingService;
import com.mpaas.push.external.oppo.OppoRegisterChannel;
import com.mpaas.push.external.oppo.OppoRegisterInfo;
import com.mpaas.push.external.oppo.adapter.HeytapPushAdapter;
import com.ut.device.UTDevice;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageHelper;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

public class VendorChannelsTest extends AppTest {
    private static final String PAYLOAD = "{\"k\":\"v1\",\"bData\":{\"title\":\"Vendor\",\"content\":\"C\",\"url\":\"bm://vendor\"}}";

    /** Push starts; the token that the vendor's register call gave reaches the app. */
    private void assertChannelToken(String prefix, PushOsType type) {
        MPPush.init(app());
        runStarted();
        // The expected token is the vendor prefix plus the utdid, e.g. mi followed by the utdid in
        // the first test; the channel value is stored both on the app and in push_info.
        assertEquals(prefix + UTDevice.getUtdid(app()), app().getPushChannelToken());
        assertEquals(type.value(), app().getPushThirdChannel());
        assertEquals(type.value(), app().getSharedPreferences("push_info", 0).getInt("pushThirdChannel", 0));
        assertEquals(type, ThirdPartyUtil.getPlatform(app()));
    }

    /** The vendor's notification click reached the app: the message is opened. */
    private Intent assertOpened() {
        runStarted();
        // The VIEW intent is the next started activity once runStarted has handled the click's
        // services.
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("bm://vendor"), view.getData());
        return view;
    }

    private void openNcActivity(Intent intent) {
        // MPaaSNcActivity does its work in create and finishes at once, which the failure test
        // shows holds even for an empty intent.
        assertTrue(Robolectric.buildActivity(MPaaSNcActivity.class, intent).create().get().isFinishing());
    }

    private void xiaomiBroadcast(MiPushMessage message, String type) {
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app().getPackageName())
                .putExtra(PushMessageHelper.KEY_MESSAGE, message).putExtra(PushMessageReceiver.KEY_TYPE, type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xiaomiRegistersAndOpensClicksAndShowsPassThrough() {
        // Setting this system property selects the channel whose token prefix is mi.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        assertChannelToken("mi", PushOsType.XIAOMI);

        MiPushMessage message = new MiPushMessage();
        message.setContent(PAYLOAD);
        xiaomiBroadcast(message, PushMessageReceiver.TYPE_CLICKED);
        assertOpened();
        // Opening the same message through MPaaSNcActivity leads to a second VIEW intent.
        openNcActivity(new Intent().putExtra(PushMessageHelper.KEY_MESSAGE, message));
        assertOpened();
        // The pass-through copy uses key v2 and is shown as a notification whose title Vendor
        // comes from bData.
        message.setContent(PAYLOAD.replace("v1", "v2"));
        xiaomiBroadcast(message, PushMessageReceiver.TYPE_PASS_THROUGH);
        runStarted();
        Notification shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> "mpaas_default".equals(n.getChannelId())).findFirst().get();
        assertEquals("Vendor", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void vivoRegistersAndOpensClicks() {
        ShadowBuild.setManufacturer("vivo");
        assertChannelToken("vivo", PushOsType.VIVO);

        HashMap<String, String> params = new HashMap<>();
        params.put("customize", PAYLOAD);
        app().sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(app().getPackageName())
                .putExtra(OpenClientPushMessageReceiver.KEY_CLICKED,
                        new UPSNotificationMessage("Vendor", 3, MPaaSNcActivity.class.getName(), params)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent nc = shadowOf(app()).getNextStartedActivity();
        assertEquals(MPaaSNcActivity.class.getName(), nc.getComponent().getClassName());
        openNcActivity(nc);
        assertOpened();
    }

    @Test
    public void oppoRegistersWithItsChannelsAndOpensClicks() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        OppoRegisterChannel channel = new OppoRegisterChannel();
        channel.setChannelId("lottery_draws");
        channel.setChannelName("Draws");
        OppoRegisterInfo info = new OppoRegisterInfo();
        // The channel settings are registered before DartSide starts push, so the channel
        // lottery_draws exists with the name Draws by the time the token is checked.
        info.setNeedCreateOppoChannel(true);
        info.setChannels(Collections.singletonList(channel));
        info.registerInfos();

        DartSide dart = new DartSide();
        assertChannelToken("oppo", PushOsType.OPPO);
        assertEquals("Draws", app().getSystemService(NotificationManager.class)
                .getNotificationChannel("lottery_draws").getName());
        // Here k and bData arrive as separate extras rather than one JSON payload.
        openNcActivity(new Intent().putExtra("k", "v1").putExtra("bData", "{\"title\":\"Vendor\",\"url\":\"bm://vendor\"}"));
        // The opened VIEW intent is forwarded and delivered to the running activity, which sends
        // its title and url to Dart.
        dart.controller.newIntent(openInPushLauncher(assertOpened()));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject sent = new JSONObject(dart.received.get(0)).getJSONObject("body").getJSONObject("msg");
        assertEquals("Vendor", sent.getString("title"));
        assertEquals("bm://vendor", sent.getString("url"));

        Parcel parcel = Parcel.obtain();
        // An info written with no channels reads back with null channels, not an empty list.
        new OppoRegisterInfo().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(OppoRegisterInfo.CREATOR.createFromParcel(parcel).getChannels());
    }

    @Test
    public void huaweiRegistersThroughItsBridgeAndRelaysMessages() throws Exception {
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_12");
        MPPush.init(app());
        runStarted();
        // On this channel init starts BridgeActivity, and the token only arrives after the bridge
        // is created and a service is started, hence await.
        Intent bridge = shadowOf(app()).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        Robolectric.buildActivity(BridgeActivity.class, bridge).create();
        assertTrue(await(() -> shadowOf(app()).peekNextStartedService() != null));
        runStarted();
        assertEquals("hms" + UTDevice.getUtdid(app()), app().getPushChannelToken());
        assertEquals(PushOsType.HUAWEI.value(), app().getPushThirdChannel());

        // A new token delivered to HmsMessagingService replaces the earlier channel token.
        runService(HmsMessagingService.class, new Intent(HmsMessageService.ACTION).putExtra(HmsMessageService.KEY_TOKEN, "newToken"));
        runStarted();
        assertEquals("newToken", app().getPushChannelToken());

        Bundle data = new Bundle();
        data.putString("message_id", "r1");
        runService(HmsMessagingService.class, new Intent(HmsMessageService.ACTION)
                .putExtra(HmsMessageService.KEY_MESSAGE, new RemoteMessage(data)));
        // A received remote message is relayed as a service intent with the app's action, the
        // message kept under HMS_REMOTE_MSG_KEY.
        Intent relayed = startedServices().get(0);
        assertEquals("com.garrinix.lottery.push.action.HMS_REMOTE_MESSAGE_RECEIVED", relayed.getAction());
        assertEquals("r1", relayed.<RemoteMessage>getParcelableExtra("HMS_REMOTE_MSG_KEY").getMessageId());
    }

    @Test
    public void failuresAndBadPayloadsGiveNoTokenAndOpenNothing() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        // A failed register command, a clicked payload without k, and NC activity launches with an
        // empty or keyless intent must together start no service and leave the channel token null.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.KEY_COMMAND, new MiPushCommandMessage("register", 70000002, "auth", null)));
        MiPushMessage notPayload = new MiPushMessage();
        notPayload.setContent("{\"title\":\"no key\"}");
        xiaomiBroadcast(notPayload, PushMessageReceiver.TYPE_CLICKED);
        openNcActivity(new Intent());
        openNcActivity(new Intent().putExtra(PushMessageHelper.KEY_MESSAGE, notPayload));
        assertEquals(Collections.emptyList(), startedServices());
        assertNull(app().getPushChannelToken());
    }

    @Test
    public void oppoRetriesAFailedRegistration() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        // The empty arguments make the first attempt start nothing.
        new HeytapPushAdapter(app()).register("", "");
        assertEquals(Collections.emptyList(), startedServices());
        // PushManager2 retries after 10 s; the vendor then answers with the registration.
        assertTrue(await(15_000, () -> shadowOf(app()).peekNextStartedService() != null));
        runStarted();
        assertEquals("oppo" + UTDevice.getUtdid(app()), app().getPushChannelToken());
    }

    @Test
    public void deviceOfNoSupportedMakerUsesNoVendorChannel() {
        // With no vendor property or manufacturer set, init starts only the plain registration
        // service and the platform stays UNKNOWN.
        MPPush.init(app());
        List<Intent> started = startedServices();
        assertEquals(1, started.size());
        assertEquals("com.garrinix.lottery.push.action.REGISTRATION_ID", started.get(0).getAction());
        assertEquals(PushOsType.UNKNOWN, ThirdPartyUtil.getPlatform(app()));
    }
}
