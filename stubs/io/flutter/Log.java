// Stand-in for the Flutter engine's io.flutter.Log (host program, not rebuilt here): logs to android.util.Log.
package io.flutter;

public final class Log {
    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
