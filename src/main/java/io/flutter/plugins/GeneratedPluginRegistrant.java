package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins on an engine, as the Flutter tool generates it.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        // The only plugin. Its uppay channel exists on an engine only after this call.
        flutterEngine.getPlugins().add(new com.garrinix.uppay.UppayPlugin());
    }
}
