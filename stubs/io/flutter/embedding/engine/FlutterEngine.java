// Stand-in for the Flutter engine (host program, not rebuilt here): a DartExecutor as messenger and
// a plugin registry that attaches each plugin with the application context and that messenger.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        final Context appContext = context.getApplicationContext();
        plugins = new PluginRegistry() {
            @Override
            public void add(FlutterPlugin plugin) {
                // No duplicate check; Flutter skips a plugin class already added.
                plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(appContext, dartExecutor));
            }
        };
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
