/*
 * Starts the launcher screen and reaches each channel through DartSide, the test's end of the Dart
 * side: a JSON event on the string channel, a map on the standard BasicMessageChannel, and a
 * method call on the uppay plugin. The last check shows that none of these made the app send
 * anything to Dart on its own.
 */
package com.garrinix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AppStartTest extends AppTest {

    @Test
    public void launcherStartsFlutterScreenWithItsChannels() {
        DartSide dart = new DartSide();
        // Runs the start-up work posted to the main thread before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dart.controller.get().isFinishing());
        // the channel name, through YuProxy's channel
        assertEquals("yingyongbao", dart.send("{\"event\":\"get_channel_event\",\"body\":{}}"));
        // YuMessageChannel
        Map<String, Object> greeting = new HashMap<>();
        greeting.put("name", "Tom");
        Object reply = dart.sendStandard("com.flutter.guide.BasicMessageChannel", greeting);
        // The channel answers with a map whose "name" is the sent name prefixed with "hello,".
        assertEquals("hello,Tom", ((Map<?, ?>) reply).get("name"));
        // the uppay plugin
        assertEquals("success", ((java.util.List<?>) dart.call("uppay", "getPlatformVersion", null)).get(0));
        assertTrue(dart.received.isEmpty());
    }
}
