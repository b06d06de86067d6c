package com.garrinix.lottery;

import android.content.Intent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StringCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The host's part: launches the app's screen as the launcher does and plays its Dart side. */
public class DartSide {
    /**
     * The app and this class must use the same channel name for messages from the app to be
     * recorded in received.
     */
    public static final String CHANNEL = "flutter_message_handler";
    public final ActivityController<LotteryMainActivity> controller;
    public final DartExecutor engine;
    /** What the app sent to Dart on CHANNEL. */
    public final List<String> received = new ArrayList<>();

    public DartSide() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only create() runs here, so the engine exists and the handler is set before start,
        // resume and visible run. Anything the app sends on CHANNEL during those steps is then
        // recorded.
        controller = Robolectric.buildActivity(LotteryMainActivity.class, launcher).create();
        engine = controller.get().getFlutterEngine().getDartExecutor();
        engine.setDartMessageHandler(CHANNEL, (message, reply) -> {
            received.add(StringCodec.INSTANCE.decodeMessage(message));
            reply.reply(null);
        });
        controller.start().postCreate(null).resume().visible();
    }

    /** A message from Dart on CHANNEL; returns the app's reply (null if none). */
    public String send(String json) {
        return send(CHANNEL, json);
    }

    public String send(String channel, String message) {
        // A one-slot array lets the lambda store the reply. It is read right after sendFromDart
        // returns, so only a reply given during that call is seen; a later reply leaves null.
        String[] reply = new String[1];
        engine.sendFromDart(channel, StringCodec.INSTANCE.encodeMessage(message),
                r -> reply[0] = StringCodec.INSTANCE.decodeMessage(r));
        return reply[0];
    }

    /** A StandardMessageCodec message from Dart; returns the decoded reply. */
    public Object sendStandard(String channel, Object message) {
        Object[] reply = new Object[1];
        StandardMessageCodec codec = new StandardMessageCodec();
        engine.sendFromDart(channel, codec.encodeMessage(message), r -> reply[0] = codec.decodeMessage(r));
        return reply[0];
    }

    /** A method call from Dart; the reply as the stand-in MethodChannel encodes it. */
    public Object call(String channel, String method, Object arguments) {
        // A method call is encoded as the two-item list [method, arguments].
        return sendStandard(channel, Arrays.asList(method, arguments));
    }
}
