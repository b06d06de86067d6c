import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrinix.lottery.DartSide;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the host does here (run it by name: mvn -q test -Dtest=StartApp -Ddart='…'):
 * Robolectric creates YuApplication from the manifest and launches LotteryMainActivity with the
 * launcher intent; each line of -Ddart goes to "flutter_message_handler" as the Dart side would send it,
 * and its reply, the error lines it logged and what the app sent to Dart are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        DartSide dart = new DartSide();
        // The first child of the content view. When it is a TextView, its text is printed.
        View content = ((ViewGroup) dart.controller.get().findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("screen: " + dart.controller.get().getClass().getName()
                + (content instanceof TextView ? " showing \"" + ((TextView) content).getText() + "\"" : ""));
        // Blank lines, and an unset dart property, send nothing.
        for (String message : System.getProperty("dart", "").split("\n")) {
            if (message.trim().isEmpty()) {
                continue;
            }
            System.out.println("dart  -> app: " + message);
            // Cleared for each message, so only the errors logged while handling this one are
            // printed.
            ShadowLog.clear();
            System.out.println("reply -> dart: " + dart.send(message));
            // Runs three seconds of main-looper time, so delayed posts from handling the message
            // run before its output is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type == Log.ERROR) {
                    System.out.println("error: " + item.tag + ": " + item.msg
                            + (item.throwable != null ? ": " + item.throwable : ""));
                }
            }
            printReceived(dart);
        }
        // Drains what is still queued after the last message.
        shadowOf(Looper.getMainLooper()).idle();
        printReceived(dart);
    }

    private static void printReceived(DartSide dart) {
        for (String sent : dart.received) {
            System.out.println("app   -> dart: " + sent);
        }
        // Cleared so each message's output lists only what that message caused.
        dart.received.clear();
    }
}
