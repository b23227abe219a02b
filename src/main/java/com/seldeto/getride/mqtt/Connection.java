package com.seldeto.getride.mqtt;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class Connection {

    public enum ConnectionStatus {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        ERROR,
        NONE
    }

    private static final String TAG = Connection.class.getSimpleName();

    // The Connection data
    private String clientId = null;
    private String host = null;
    private int port = 0;

    private ConnectionStatus status = ConnectionStatus.NONE;
    private MqttAndroidClient client = null;
    private Context context = null;
    private boolean tlsConnection = true;
    private MqttConnectOptions mqttConnectOptions;

    // Creating a connection
    private Connection(String clientId, String hostName, int port, Context context, MqttAndroidClient client, boolean tlsConnection) {
        this.clientId = clientId;
        this.host = hostName;
        // A port of 0 is not assigned, but the field already defaults to 0, so getPort returns 0
        // for connections made by createConnectionDriver.
        if (port != 0) {
            this.port = port;
        }
        this.context = context;
        this.client = client;
        this.tlsConnection = tlsConnection;
    }

    public static Connection createConnection(String clientId, String hostname, int port, Context context, boolean tlsConnection) {
        String uri;
        if (tlsConnection) {
            uri = "ssl://";
        } else {
            uri = "tcp://";
        }
        uri += hostname + ":" + port;
        MqttAndroidClient client = new MqttAndroidClient(context, uri, clientId);
        return new Connection(clientId, hostname, port, context, client, tlsConnection);
    }

    public static Connection createConnectionDriver(String clientId, String hostname, Context context, boolean tlsConnection) {
        String uri;
        if (tlsConnection) {
            uri = "ssl://";
        } else {
            uri = "tcp://";
        }
        uri += hostname;
        MqttAndroidClient client = new MqttAndroidClient(context, uri, clientId);
        return new Connection(clientId, hostname, 0, context, client, tlsConnection);
    }

    // Connect to MQTT broker
    public void connect(MqttConnectOptions options, MqttCallbackExtended callback) {

        // The callback is set before connecting so connectComplete and messageArrived reach it
        // from the first connection; MqttAndroidClient.connect is asynchronous, so returning from
        // here says nothing about success.
        try {
            client.setCallback(callback);
            client.connect(options);

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnect
     */

    public void disconnect() {
        // Only a live client is disconnected; calling this while not connected does nothing.
        if (client.isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public MqttAndroidClient getClient() {
        return client;
    }

    public String getHostName() {
        return host;
    }

    public String getId() {
        return clientId;
    }

    public int getPort() {
        return port;
    }

    /**
     * Check whether the connection is active
     *
     * @return boolean - true if the connection is active
     */
    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public boolean isSSL() {
        return tlsConnection;
    }


    /**
     * Subscribes with the given QoS; a failed subscribe is only visible as a printed stack trace.
     */
    public void subscribe(String topic, int qos) {
        try {
            client.subscribe(topic, qos);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
