// Starts and stops the stand-ins for the services the app reaches over the network: the GetRide
// backend (REST on http://127.0.0.1:8089/, with its SMS outbox and push sender, and the files under
// file_url), Google's geocode and directions web services (same server), the remote config that
// the Firebase Realtime Database stand-in reads, and the MQTT broker (Moquette on 127.0.0.1:1883).
// Tests call start() in-process; main() runs them by hand and lets the user play the driver.
package com.getride.local;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public final class LocalServices {

    public static final int DEFAULT_PORT = 8089;
    public static final int MQTT_PORT = 1883;
    /** The loopback address they listen on; getride.local.host picks another one of 127.0.0.0/8. */
    public static final String HOST = System.getProperty("getride.local.host", "127.0.0.1");
    /** The node of the remote config that the app reads (its string resource android_config). */
    public static final String CONFIG_NODE = "android_config";

    /** A log-in code sent by SMS. */
    public static final class Sms {
        /** The full number, e.g. "+959123456789". */
        public final String phone;
        public final String code;

        Sms(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }

        @Override
        public String toString() {
            return "SMS to " + phone + ": your GetRide code is " + code;
        }
    }

    /** A push (FCM data message) sent to a customer's registered device tokens. */
    public static final class Push {
        public final int customerId;
        public final String phone;
        public final Map<String, String> data;

        Push(int customerId, String phone, Map<String, String> data) {
            this.customerId = customerId;
            this.phone = phone;
            this.data = Collections.unmodifiableMap(data);
        }

        @Override
        public String toString() {
            return "push to " + phone + " " + data;
        }
    }

    private static LocalServices running;

    private final JsonObject config;
    private final MqttBroker broker = new MqttBroker();
    private final Backend backend;
    private final BackendServer server;
    private final String root;

    private LocalServices(JsonObject config, int port) throws IOException {
        this.config = config;
        root = "http://" + HOST + ":" + port + "/";
        backend = new Backend(root, config.get("token_decryption_key").getAsString(), broker::publish);
        server = new BackendServer(backend, new GoogleMaps(backend, config.get("map_api_key").getAsString()), port);
    }

    /** Starts the server, the broker and the config (once); returns the running instance. */
    public static synchronized LocalServices start() {
        if (running != null) {
            return running;
        }
        int port = Integer.getInteger("getride.server.port", DEFAULT_PORT);
        try {
            JsonObject config = readConfig(port);
            LocalServices s = new LocalServices(config, port);
            s.broker.start(HOST, MQTT_PORT, config.get("mqtt_user_name").getAsString(), config.get("mqtt_password").getAsString());
            try {
                s.server.start();
            } catch (RuntimeException e) {
                s.broker.stop();
                throw e;
            }
            if (System.getProperty("getride.google.url") == null) {
                System.setProperty("getride.google.url", s.root);
            }
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the local services", e);
        }
    }

    /** Stops what start() started. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop();
            running.broker.stop();
            running = null;
        }
    }

    /**
     * The android_config node of the file named by getride.config.file, or of the shipped
     * /firebase-config.json. With another host or port than 127.0.0.1:8089 and no file named, a copy
     * pointing at them is written to a temp file and getride.config.file is set to it.
     */
    private static JsonObject readConfig(int port) throws IOException {
        String file = System.getProperty("getride.config.file");
        JsonObject root;
        if (file != null) {
            try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(in).getAsJsonObject();
            }
        } else {
            try (InputStream in = LocalServices.class.getResourceAsStream("/firebase-config.json")) {
                root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (port != DEFAULT_PORT || !HOST.equals("127.0.0.1")) {
                JsonObject node = root.getAsJsonObject(CONFIG_NODE);
                for (String key : new String[]{"base_url", "file_url"}) {
                    node.addProperty(key, node.get(key).getAsString().replace("127.0.0.1:" + DEFAULT_PORT + "/", HOST + ":" + port + "/"));
                }
                node.addProperty("mqtt_host", HOST);
                Path copy = Files.createTempFile("getride-config", ".json");
                copy.toFile().deleteOnExit();
                Files.write(copy, BackendServer.GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
                System.setProperty("getride.config.file", copy.toString());
            }
        }
        return root.getAsJsonObject(CONFIG_NODE);
    }

    // ---------------------------------------------------------------- settings

    /** The server's root URL, e.g. "http://127.0.0.1:8089/": base_url, and Google's stand-in. */
    public String url() {
        return root;
    }

    public String mqttUrl() {
        return "tcp://" + HOST + ":" + MQTT_PORT;
    }

    /** A copy of the android_config node in use. */
    public JsonObject config() {
        return config.deepCopy();
    }

    // ---------------------------------------------------------------- the server's state

    /** Every log-in code sent so far, oldest first. */
    public List<Sms> smsOutbox() {
        return new ArrayList<>(backend.outbox);
    }

    /** The last code sent to phone ("+959...", "959..." or "09..."), or null. */
    public String lastCode(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        for (int i = backend.outbox.size() - 1; i >= 0 && digits.length() >= 6; i--) {
            Sms sms = backend.outbox.get(i);
            if (sms.phone.endsWith(digits)) {
                return sms.code;
            }
        }
        return null;
    }

    public void onSms(Consumer<Sms> listener) {
        backend.smsListeners.add(listener);
    }

    private JsonObject customerJson(Backend.Customer c) {
        JsonObject o = backend.profileOf(c);
        o.addProperty("authorization", c.tokenKey == null ? null : "Token " + c.tokenKey);
        o.add("device_tokens", BackendServer.GSON.toJsonTree(c.devices));
        o.add("favorite_addresses", BackendServer.GSON.toJsonTree(c.favourites));
        return o;
    }

    /** The customer with that phone, or null. */
    public JsonObject customer(String phone) {
        synchronized (backend) {
            Backend.Customer c = backend.customerByPhone(phone);
            return c == null ? null : customerJson(c);
        }
    }

    /**
     * Logs a customer in without the SMS step (made if new): returns "id", "token" (what login
     * returns, for SecurePref pref_7) and "authorization" (the header text, "Token <key>").
     */
    public JsonObject logIn(String areaCode, String number, String fullname) {
        synchronized (backend) {
            String area = areaCode.startsWith("+") ? areaCode : "+" + areaCode;
            String n = number.replaceFirst("^0+", "");
            Backend.Customer c = backend.customerByPhone(area + n);
            if (c == null) {
                c = backend.newCustomer(area, n);
            }
            if (fullname != null) {
                c.account.addProperty("fullname", fullname);
            }
            return backend.session(c);
        }
    }

    /** Every delivery, oldest first, as the app reads them. */
    public List<JsonObject> deliveries() {
        synchronized (backend) {
            List<JsonObject> list = new ArrayList<>();
            for (Backend.Delivery d : backend.deliveries) {
                list.add(d.body.deepCopy());
            }
            return list;
        }
    }

    public JsonObject delivery(long id) {
        synchronized (backend) {
            return backend.delivery(id).body.deepCopy();
        }
    }

    /** The newest delivery, or null. */
    public JsonObject lastDelivery() {
        synchronized (backend) {
            List<Backend.Delivery> all = backend.deliveries;
            return all.isEmpty() ? null : all.get(all.size() - 1).body.deepCopy();
        }
    }

    // ---------------------------------------------------------------- the driver's side

    /**
     * The free driver of the booked vehicle nearest the pick-up takes the delivery (d4); the customer's
     * topic gets delivery_status d4 with the driver, or d5 (no courier) when none is free.
     */
    public JsonObject assignDriver(long deliveryId) {
        synchronized (backend) {
            return backend.assignDriver(deliveryId);
        }
    }

    /**
     * Sets the status as the driver's side would: d4/d5/d8/d9 go out on the customer's MQTT topic,
     * d6/d7/d8/d9/d10/d13 as a delivery push (see pushes()).
     */
    public JsonObject setStatus(long deliveryId, String status) {
        synchronized (backend) {
            return backend.setStatus(deliveryId, status);
        }
    }

    /** The driver moves; the customer's topic gets a driver_location message. */
    public void moveDriver(long deliveryId, double lat, double lng) {
        synchronized (backend) {
            backend.moveDriver(deliveryId, lat, lng);
        }
    }

    /** Stores a notification for the customer and sends it an admin_push. */
    public JsonObject sendAdminPush(String phone, String title, String content) {
        synchronized (backend) {
            Backend.Customer c = backend.customerByPhone(phone);
            if (c == null) {
                throw new IllegalArgumentException("no customer " + phone);
            }
            return backend.sendAdminPush(c, title, content);
        }
    }

    /** Every push sent so far, oldest first. */
    public List<Push> pushes() {
        return new ArrayList<>(backend.pushes);
    }

    /** Publishes a message on the broker (QoS 1), as the backend would. */
    public void publish(String topic, String payload) {
        broker.publish(topic, payload);
    }

    // ---------------------------------------------------------------- by hand

    public static void main(String[] args) throws Exception {
        LocalServices s = start();
        s.onSms(sms -> System.out.println(sms));
        s.backend.logListeners.add(System.out::println);
        JsonObject c = s.config;
        System.out.println("GetRide local services");
        System.out.println("  backend (base_url):   " + c.get("base_url").getAsString() + "  (serving " + s.root + ")");
        System.out.println("  files (file_url):     " + c.get("file_url").getAsString());
        System.out.println("  Google web services:  " + s.root + "maps/api/geocode/json, " + s.root + "maps/api/directions/json");
        System.out.println("  MQTT broker:          " + s.mqttUrl() + "  (user " + c.get("mqtt_user_name").getAsString() + ")");
        String file = System.getProperty("getride.config.file");
        System.out.println("  remote config:        " + (file != null ? file : "classpath /firebase-config.json")
                + ", node " + CONFIG_NODE);
        System.out.println("Commands: driver <id> | status <id> <d1..d14> | location <id> <lat> <lng> | quit");
        Runtime.getRuntime().addShutdownHook(new Thread(LocalServices::stop));
        CountDownLatch done = new CountDownLatch(1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w[0].equals("quit")) {
                    done.countDown();
                    break;
                } else if (w[0].equals("driver") && w.length == 2) {
                    s.assignDriver(Long.parseLong(w[1]));
                } else if (w[0].equals("status") && w.length == 3) {
                    s.setStatus(Long.parseLong(w[1]), w[2]);
                } else if (w[0].equals("location") && w.length == 4) {
                    s.moveDriver(Long.parseLong(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                } else if (!w[0].isEmpty()) {
                    System.out.println("Commands: driver <id> | status <id> <d1..d14> | location <id> <lat> <lng> | quit");
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        // Without a console (stdin closed) it keeps serving until stopped.
        done.await();
        stop();
    }
}
