import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrinix.lottery.DartSide;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host does here (run it by name: mvn -q test -Dtest=StartApp -Ddart='…'):
 * Robolectric creates YuApplication from the manifest and launches LotteryMainActivity with the
 * launcher intent; each line of -Ddart goes to "flutter_message_handler" as the Dart side would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        DartSide dart = new DartSide();
        View content = ((ViewGroup) dart.controller.get().findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("screen: " + dart.controller.get().getClass().getName()
                + (content instanceof TextView ? " showing \"" + ((TextView) content).getText() + "\"" : ""));
        for (String message : System.getProperty("dart", "").split("\n")) {
            if (message.trim().isEmpty()) {
                continue;
            }
            System.out.println("dart  -> app: " + message);
            System.out.println("reply -> dart: " + dart.send(message));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            printReceived(dart);
        }
        shadowOf(Looper.getMainLooper()).idle();
        printReceived(dart);
    }

    private static void printReceived(DartSide dart) {
        for (String sent : dart.received) {
            System.out.println("app   -> dart: " + sent);
        }
        dart.received.clear();
    }
}
