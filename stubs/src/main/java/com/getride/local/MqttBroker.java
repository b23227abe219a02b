// Stand-in for the GetRide MQTT broker: Moquette (io.moquette:moquette-broker) on a loopback port,
// in memory (no persistence files). Clients must send the remote config's mqtt_user_name and
// mqtt_password (anonymous clients are refused); the backend publishes to the customers' topics
// through internalPublish.
package com.getride.local;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

final class MqttBroker {

    private final Server server = new Server();

    void start(String host, int port, String user, String password) throws IOException {
        Properties p = new Properties();
        p.setProperty("host", host);
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        IAuthenticator authenticator = (clientId, userName, pass) ->
                user.equals(userName) && pass != null && password.equals(new String(pass, StandardCharsets.UTF_8));
        server.startServer(new MemoryConfig(p), Collections.emptyList(), null, authenticator, null);
    }

    void publish(String topic, String payload) {
        MqttPublishMessage message = MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8))
                .build();
        server.internalPublish(message, "getride-backend");
    }

    void stop() {
        server.stopServer();
    }
}
