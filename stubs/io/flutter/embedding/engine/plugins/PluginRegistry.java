// Stand-in for the Flutter engine's PluginRegistry (host program, not rebuilt here).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
