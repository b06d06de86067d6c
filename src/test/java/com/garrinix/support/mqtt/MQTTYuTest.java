/*
 * Checks that MQTTYu publishes a fixed test message on MQTT_GLOBAL_TOPIC and then closes its
 * client. MQTTYu takes the client in its constructor, so a subclass that records publish and close
 * replaces all broker traffic.
 */
package com.garrinix.support.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MQTTYuTest {

    /** A paho client that records what it is asked to do instead of talking to a broker. */
    static class RecordingClient extends MqttAndroidClient {
        /**
         * Hold the last published topic and message and whether close ran.
         */
        String topic;
        MqttMessage message;
        boolean closed;

        RecordingClient() {
            super(RuntimeEnvironment.getApplication(), "tcp://localhost:1883", "test");
        }

        @Override
        public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener callback) {
            this.topic = topic;
            this.message = message;
            // No delivery token is returned; the test needs only the recorded arguments.
            return null;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void publishesTheTestMessageAndCloses() {
        RecordingClient client = new RecordingClient();
        MQTTYu mqtt = new MQTTYu(client);

        mqtt.publishMessage();
        mqtt.close();

        assertEquals("MQTT_GLOBAL_TOPIC", client.topic);
        // getBytes uses the default charset, which gives the same bytes for this ASCII text.
        assertArrayEquals("msg_test".getBytes(), client.message.getPayload());
        assertTrue(client.closed);
    }
}
