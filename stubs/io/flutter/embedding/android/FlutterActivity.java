// Stand-in for the Flutter engine's FlutterActivity (host program, not rebuilt here): makes a
// FlutterEngine on create, runs configureFlutterEngine, which registers the app's generated plugins
// as Flutter does, and shows a plain placeholder view where Flutter would render.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always a new engine; Flutter can reuse one from FlutterEngineCache.
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        TextView placeholder = new TextView(this);
        placeholder.setText("Flutter view: " + getClass().getSimpleName());
        setContentView(placeholder);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, engine);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("FlutterActivity", "no generated plugins registered: " + e);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
