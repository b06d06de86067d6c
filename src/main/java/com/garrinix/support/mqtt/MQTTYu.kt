/*
 * Wraps an existing Paho Android MQTT client. It can publish one fixed test text to
 * MQTT_GLOBAL_TOPIC and close the client. Publishing is asynchronous: the listener logs the
 * outcome later, and only an MqttException thrown by the publish call itself is caught.
 */
package com.garrinix.support.mqtt

import android.util.Log
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class MQTTYu(
    private val mqttAndroidClient: MqttAndroidClient
) {
    fun close() {
        mqttAndroidClient.close()
    }

    fun publishMessage() {
        try {
            val msg = "msg_test"
            val message = MqttMessage()
            // toByteArray encodes the text as UTF-8.
            message.payload = msg.toByteArray()
            mqttAndroidClient.publish("MQTT_GLOBAL_TOPIC", message, null, object : IMqttActionListener {
                override fun onSuccess(iMqttToken: IMqttToken) {
                    Log.w("publish", "success:$msg")
                }

                override fun onFailure(iMqttToken: IMqttToken, throwable: Throwable) {
                    Log.w("publish", "failed:$msg")
                }
            })
        } catch (e: MqttException) {
            // This catches failures raised while queuing the publish, not failures in delivery.
            Log.e("publish", "exception", e)
        }
    }
}
