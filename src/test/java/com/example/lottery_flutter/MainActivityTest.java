/*
 * Checks the screen's traffic on the "flutter_message_handler" string channel: a "{}" greeting on
 * start, a "{}" reply to any text from Dart followed by a {"c":"wds"} message, and an engine
 * shared through FlutterEngineCache.
 */
package com.example.lottery_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.StringCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void templateScreenGreetsDartAndAnswersEveryMessage() {
        // setup runs the activity through create, start and resume, so the greeting is expected in
        // toDart as soon as the handler is set.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartExecutor engine = controller.get().getFlutterEngine().getDartExecutor();
        List<String> toDart = new ArrayList<>();
        engine.setDartMessageHandler("flutter_message_handler", (message, reply) -> {
            toDart.add(StringCodec.INSTANCE.decodeMessage(message));
            reply.reply(null);
        });
        assertEquals(List.of("{}"), toDart);

        String[] reply = new String[1];
        // The payload text is not checked; "anything" stands for any message.
        engine.sendFromDart("flutter_message_handler", StringCodec.INSTANCE.encodeMessage("anything"),
                r -> reply[0] = StringCodec.INSTANCE.decodeMessage(r));

        assertEquals("{}", reply[0]);
        assertEquals(List.of("{}", "{\"c\":\"wds\"}"), toDart);
        // The cached engine must be the very instance the activity uses, not just an equal one.
        assertSame(controller.get().getFlutterEngine(), FlutterEngineCache.getInstance().get("my_engine_id"));
    }
}
