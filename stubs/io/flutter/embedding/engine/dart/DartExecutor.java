// Stand-in for the Flutter engine's DartExecutor (host program, not rebuilt here). It plays the
// engine between the platform side and the Dart side: sendFromDart hands a Dart message to the
// platform handler of its channel (with none, the reply is null), and send hands a platform message
// to the Dart-side handler that the host set for its channel; as Flutter's channel buffers do, a
// message sent before that handler is set waits for it. As Flutter's engine does, an exception that
// a platform handler throws for a Dart message is logged at error level and answered with null.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final Map<String, List<Runnable>> waiting = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (!dartHandlers.containsKey(channel)) {
            // Keeps every waiting message; Flutter buffers one per channel by default, dropping
            // the oldest.
            waiting.computeIfAbsent(channel, c -> new ArrayList<>())
                    .add(() -> deliver(dartHandlers.get(channel), message, callback));
            return;
        }
        // Runs synchronously, so a reply may come before send returns, unlike Flutter.
        deliver(dartHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(platformHandlers, channel, handler);
    }

    /** The Dart side's handler for what the platform sends on a channel. */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        put(dartHandlers, channel, handler);
        List<Runnable> messages = handler == null ? null : waiting.remove(channel);
        if (messages != null) {
            messages.forEach(Runnable::run);
        }
    }

    /** A message from the Dart side to the platform handler of the channel. */
    public void sendFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        try {
            deliver(platformHandlers.get(channel), message, callback);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Uncaught exception in the handler of " + channel, e);
            if (callback != null) {
                callback.reply(null);
            }
        }
    }

    private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
