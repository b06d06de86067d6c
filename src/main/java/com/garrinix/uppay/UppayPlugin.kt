/*
 * Bridges a Flutter method channel named uppay to the UnionPay SDK. Once attached to an engine, it
 * answers getPlatformVersion with the Android release. isPaymentAppInstalled returns the wallet
 * check for the given mode and merchantInfo. startPay launches payment with tn and mode. Any other
 * method gets notImplemented. Arguments become strings by interpolation, so a missing one turns
 * into the text null.
 */
package com.garrinix.uppay

import android.os.Build
import com.unionpay.UPPayAssistEx
import io.flutter.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class UppayPlugin : FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  private lateinit var flutterPluginBinding:FlutterPlugin.FlutterPluginBinding
  var result : Result? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The binding is kept so later calls can reach applicationContext.
    this.flutterPluginBinding = flutterPluginBinding
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "uppay")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // Stores the latest Result in a public field, replaced on every call.
    this.result = result
    Log.e("flutter", "原生接收到--${call.method}--${call.arguments} \n tn:${call.argument<Any>("tn")}" +
            "\nmode:${call.argument<Any>("mode")}" +
            "\nmerchantInfo:${call.argument<Any>("merchantInfo")}")

    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else if(call.method == "isPaymentAppInstalled") {
      result.success(UPPayAssistEx.checkWalletInstalled(flutterPluginBinding.applicationContext
        ,"${call.argument<Any>("mode")}","${call.argument<Any>("merchantInfo")}"))
    } else if(call.method == "startPay") {
      UPPayAssistEx.startPay(flutterPluginBinding.applicationContext,"","","${call.argument<Any>("tn")}","${call.argument<Any>("mode")}")
      // true only means startPay returned; it does not carry the payment outcome.
      result.success(true)
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Clearing the handler stops the detached engine from routing calls here.
    channel.setMethodCallHandler(null)
  }
}
