/*
 * Holds MQTT constants; DriverLocationService uses KEEP_ALIVE (seconds, for both the MQTT
 * keep-alive and alarm spacing), MAX_TIME_OUT as the connect timeout in seconds, and PORT 1883 in
 * its tcp URI.
 */
package com.seldeto.getride.mqtt;

public class MQTTConstants {
    public final static String AUTO_CONNECT = "AUTO_CONNECT";
    public final static String CONNECTED = "CONNECTEd";
    public final static String historyProperty = "history";
    public final static String ConnectionStatusProperty = "connectionStatus";
    public static final boolean SSL = false;
    public static final int KEEP_ALIVE = 60;
    public static final int MAX_TIME_OUT = 300;
    public static final int PORT = 1883;
    public static final String HOST = "broker.example";
    public static final String LOGGING_KEY = "LOGGING_ENABLED";
    public static final String CONNECTION_KEY = "CONNECTION_KEY";
    public static final String USERNAME = "YOUR_MQTT_USERNAME";
    public static final String PASSWORD = "YOUR_MQTT_PASSWORD";

    public MQTTConstants() {
    }
}
