/*
 * Once the activity is created, opens a string message channel named flutter_message_handler on
 * this activity's Flutter engine and caches that engine under my_engine_id. It then pushes an
 * empty JSON object to Dart. Each message from Dart gets an empty JSON object as its reply, then a
 * separate JSON push over the same channel. Send callbacks ignore whatever Dart answers.
 */
package com.example.lottery_flutter

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StringCodec

class MainActivity : FlutterActivity() {
    private lateinit var messageChannel: BasicMessageChannel<String>

    companion object {
        val TAG = MainActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFlutter()
    }

    /**
     * Called after super.onCreate so the engine is attached; the !! throws if flutterEngine is
     * still null.
     */
    private fun setupFlutter() {
        messageChannel = BasicMessageChannel(
            flutterEngine!!.dartExecutor.binaryMessenger,
            "flutter_message_handler",
            StringCodec.INSTANCE
        )
        FlutterEngineCache.getInstance().put("my_engine_id", flutterEngine)
        // The handler is registered only after messageChannel is assigned, which handleMessage
        // relies on when it sends.
        messageChannel.setMessageHandler { message, reply ->
            handleMessage(message, reply)
        }
        messageChannel.send("{}") { message: String? ->
            }

    }

    private fun handleMessage(message: String?, reply: BasicMessageChannel.Reply<String>) {
        reply.reply("{}")
        messageChannel.send("{\"c\":\"wds\"}") { message: String? ->
        }
    }
}
