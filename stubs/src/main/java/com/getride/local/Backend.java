// Stand-in for the GetRide backend (the REST server behind ApiEndpoint, its SMS gateway and its
// push sender): in-memory customers, log-in codes, access tokens, deliveries with their status flow
// and driver, fares, favourites, history, notifications, promo codes, vehicles and rental packages
// by city, address search. Seed data comes from the classpath file /getride-seed.json.
package com.getride.local;

import com.getride.local.BackendServer.Problem;
import com.getride.local.BackendServer.Reply;
import com.getride.local.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Every collection here starts empty and holds the only copy of its data, so whatever the seed
 * file gives is lost and rebuilt on each construction. Only files, outbox, pushes and the two
 * listener lists are concurrent collections; the maps and lists of customers, deliveries and codes
 * are plain ones.
 */
final class Backend {

    /**
     * The statuses in which a delivery waits for a driver. assignDriver accepts these (and d5),
     * and setStatus clears the driver whenever it moves a delivery into one of them.
     */
    static final String SEARCHING = "d1 d2 d3 d11 d14";
    /**
     * The statuses in which a driver counts as busy (see busy). A cancel sent from the search
     * screen while the delivery is in one of these returns the current state instead of
     * cancelling.
     */
    static final String WITH_DRIVER = "d4 d6 d7 d13";
    /**
     * Every status setStatus accepts; d12 is not among them, so setStatus rejects it with an
     * IllegalArgumentException.
     */
    static final String STATUSES = "d1 d2 d3 d4 d5 d6 d7 d8 d9 d10 d11 d13 d14";
    /**
     * Formats in UTC with a literal Z, so the first four characters of create_at are always the
     * year, which history relies on.
     */
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    /**
     * tokenKey is null while the customer is logged out, which makes customerFor ignore old tokens
     * and publishTo skip MQTT. devices holds push tokens, kept free of duplicates by
     * addDeviceToken.
     */
    static final class Customer {
        final int id;
        String areaCode;
        String number;
        final JsonObject account = new JsonObject();
        String tokenKey;
        final List<String> devices = new ArrayList<>();
        final List<JsonObject> favourites = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();

        Customer(int id, String areaCode, String number) {
            this.id = id;
            this.areaCode = areaCode;
            this.number = number;
        }

        String phone() {
            return areaCode + number;
        }
    }

    /**
     * body is the very JSON the app receives, and its delivery_status is the only record of the
     * status. driver points at the same object as in the drivers list, so busy compares it by
     * identity.
     */
    static final class Delivery {
        final long id;
        final Customer customer;
        final JsonObject body;
        JsonObject driver;
        final JsonObject rating = new JsonObject();

        Delivery(long id, Customer customer, JsonObject body) {
            this.id = id;
            this.customer = customer;
            this.body = body;
        }

        String status() {
            return body.get("delivery_status").getAsString();
        }
    }

    /**
     * Joined with "files/" plus a stored path to make the absolute URLs of vehicle map icons, and
     * passed to pageUrl for the next and previous links.
     */
    final String root;
    private final String tokenPassword;
    private final SecureRandom random = new SecureRandom();

    /**
     * Linked maps keep the seed's order, which is the order vehicles, rentalPackages and popups
     * list their results and the order searchAddress keeps when it has no point to sort by. A
     * later seed entry with the same id replaces an earlier one.
     */
    final Map<Integer, JsonObject> cities = new LinkedHashMap<>();
    final Map<Integer, JsonObject> vehicles = new LinkedHashMap<>();
    final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    final Map<String, JsonObject> places = new LinkedHashMap<>();
    /**
     * These objects are shared with Delivery.driver, so moveDriver changing a driver's lat and lng
     * also moves it for nearestDrivers and freeDriver.
     */
    final List<JsonObject> drivers = new ArrayList<>();
    /**
     * Keyed by the code in upper case so promo can find a code whatever case the customer types.
     */
    final Map<String, JsonObject> promoCodes = new LinkedHashMap<>();
    /**
     * Templates only: newCustomer gives each new customer deep copies with fresh ids, so marking
     * one read never touches another customer's.
     */
    final List<JsonObject> seedNotifications = new ArrayList<>();
    final Map<Integer, JsonObject> popups = new LinkedHashMap<>();
    final Map<String, String> variables = new HashMap<>();
    /** Served under file_url: the drawn seed images and the uploaded avatars. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    final List<Customer> customers = new ArrayList<>();
    final List<Delivery> deliveries = new ArrayList<>();
    /** The log-in code last sent to each phone. */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Every SMS preLogin sends, kept in order; the listeners below are told of each one as it is
     * added.
     */
    final List<LocalServices.Sms> outbox = new CopyOnWriteArrayList<>();
    final List<LocalServices.Push> pushes = new CopyOnWriteArrayList<>();
    final List<Consumer<LocalServices.Sms>> smsListeners = new CopyOnWriteArrayList<>();
    final List<Consumer<String>> logListeners = new CopyOnWriteArrayList<>();
    private final BiConsumer<String, String> mqtt;
    /**
     * All sequences start at 0 and are pre-incremented, so the first id of each kind is 1.
     * notificationSeq is shared by all customers, so notification ids are unique across the whole
     * backend, not per customer.
     */
    private int customerSeq, favouriteSeq, notificationSeq;
    private long deliverySeq;

    /**
     * @param root the server's own root URL, ending in "/"
     * @param tokenPassword the remote config's token_decryption_key
     * @param mqtt publishes a payload to a topic on the broker
     */
    Backend(String root, String tokenPassword, BiConsumer<String, String> mqtt) {
        this.root = root;
        this.tokenPassword = tokenPassword;
        this.mqtt = mqtt;
        JsonObject seed;
        // The seed is read once here; every later lookup works on the maps filled below, and only
        // an IOException while reading is turned into an IllegalStateException.
        try (InputStream in = Backend.class.getResourceAsStream("/getride-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /getride-seed.json", e);
        }
        // Each of these seed arrays has to be present and each entry needs the key used as its id,
        // or the loops below fail while the backend is being built.
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            cities.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            vehicles.put(v.get("id").getAsInt(), v);
            // Generates a placeholder image for every icon path the seed names, so each path the
            // app is given can be served from files.
            drawn(str(v, "vehicle_icon"));
            drawn(str(v, "vehicle_map_icon"));
        }
        for (JsonElement e : seed.getAsJsonArray("rental_packages")) {
            JsonObject p = e.getAsJsonObject();
            packages.put(p.get("id").getAsInt(), p);
            drawn(str(p, "image"));
        }
        for (JsonElement e : seed.getAsJsonArray("places")) {
            places.put(e.getAsJsonObject().get("place_id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            drivers.add(e.getAsJsonObject());
            drawn(str(e.getAsJsonObject(), "avatar"));
        }
        for (JsonElement e : seed.getAsJsonArray("promo_codes")) {
            // The key is upper-cased with the English locale to match the lookup in promo; the
            // stored object keeps the code as the seed wrote it.
            promoCodes.put(e.getAsJsonObject().get("promo_code").getAsString().toUpperCase(Locale.ENGLISH), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            seedNotifications.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("popups")) {
            popups.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
            drawn(str(e.getAsJsonObject(), "image"));
        }
        // Each variable must be a JSON primitive, since getAsString is called on every value.
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("variables").entrySet()) {
            variables.put(e.getKey(), e.getValue().getAsString());
        }
    }

    private void drawn(String path) {
        // Skips empty paths and paths already present, so an image is drawn once even when several
        // seed entries share it. Paths containing "map" are drawn at 32 and the rest at 64.
        if (path != null && !path.isEmpty() && !files.containsKey(path)) {
            files.put(path, Png.disc(path, path.contains("map") ? 32 : 64));
        }
    }

    // ---------------------------------------------------------------- accounts

    Customer customerFor(String authorization) {
        // The header must begin with "Token " exactly, case included; the rest is trimmed and
        // compared with each customer's tokenKey. Logged-out customers have a null key and never
        // match, so an unknown or old token gives null.
        if (authorization == null || !authorization.startsWith("Token ")) {
            return null;
        }
        String key = authorization.substring("Token ".length()).trim();
        for (Customer c : customers) {
            if (key.equals(c.tokenKey)) {
                return c;
            }
        }
        return null;
    }

    Customer customerByPhone(String phone) {
        // Loose match through samePhone, returning the first customer in creation order that
        // matches.
        for (Customer c : customers) {
            if (samePhone(c.areaCode, c.number, phone)) {
                return c;
            }
        }
        return null;
    }

    private Customer customerExact(String phone) {
        // Exact match on area code plus number as stored, e.g. "+95912345678"; login and
        // editProfile use this form because the codes map is keyed the same way.
        for (Customer c : customers) {
            if (c.phone().equals(phone)) {
                return c;
            }
        }
        return null;
    }

    /** True when phone is the full "+95912..." form, or the number with or without its leading 0. */
    static boolean samePhone(String areaCode, String number, String phone) {
        // Everything but digits and + is dropped first. With area "+95" and number "912345678":
        // "+95 9-1234 5678" becomes "+95912345678" and matches the first form; "95912345678"
        // matches the second; "0912345678" loses its leading zero and matches the third.
        if (phone == null) {
            return false;
        }
        String p = phone.replaceAll("[^0-9+]", "");
        return p.equals(areaCode + number) || p.equals(areaCode.substring(1) + number) || p.replaceFirst("^0+", "").equals(number);
    }

    private static String areaCode(String value) {
        // A blank value falls back to "+95" and a missing plus is added ("95" gives "+95"); the
        // digits are not checked here, preLogin and editProfile do that against \+\d{1,4}.
        String a = value == null ? "" : value.trim();
        if (a.isEmpty()) {
            return "+95";
        }
        return a.startsWith("+") ? a : "+" + a;
    }

    /** The number as the app sends it (without the leading 0), or null when it is not a phone number. */
    private static String number(String value) {
        // Accepts 6 to 13 digits after trimming and drops leading zeros, so "0912345678" gives
        // "912345678"; any space, plus or dash inside makes it null.
        if (value == null || !value.trim().matches("\\d{6,13}")) {
            return null;
        }
        return value.trim().replaceFirst("^0+", "");
    }

    Reply preLogin(Request r) {
        JsonObject b = r.json();
        String number = number(str(b, "phone_number"));
        String area = areaCode(str(b, "area_code"));
        if (number == null || !area.matches("\\+\\d{1,4}")) {
            return Reply.detail(400, "Enter a valid phone number.");
        }
        String phone = area + number;
        // A random number below one million, zero-padded to six digits, so 4217 becomes "004217".
        // Putting it under the phone replaces any code sent before, so only the newest code works.
        String code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        LocalServices.Sms sms = new LocalServices.Sms(phone, code);
        outbox.add(sms);
        // Listeners run on the calling thread, one after another, before the reply is built.
        for (Consumer<LocalServices.Sms> l : smsListeners) {
            l.accept(sms);
        }
        JsonObject o = new JsonObject();
        o.addProperty("detail", "A verification code was sent to " + phone + ".");
        o.addProperty("area_code", area);
        o.addProperty("phone_number", number);
        return Reply.json(200, o);
    }

    /** Null when otp is the phone's current code (which is then used up), else the error reply. */
    private Reply checkCode(String phone, String otp) {
        // A missing otp is treated as an empty string, which never equals a six-digit code. A
        // wrong code leaves the stored one in place so the customer can retry; only a correct one
        // is removed, so a code logs in once.
        String code = codes.get(phone);
        if (code == null) {
            return Reply.detail(400, "Request a verification code for " + phone + " first.");
        }
        if (!code.equals(otp == null ? "" : otp.trim())) {
            return Reply.detail(400, "The verification code is wrong.");
        }
        codes.remove(phone);
        return null;
    }

    Reply login(Request r) {
        JsonObject b = r.json();
        String number = number(str(b, "phone_number"));
        String area = areaCode(str(b, "area_code"));
        if (number == null) {
            return Reply.detail(400, "Enter a valid phone number.");
        }
        // The code is looked up under the same area-plus-number string preLogin stored, so both
        // calls must normalise to the same phone.
        Reply bad = checkCode(area + number, str(b, "otp_number"));
        if (bad != null) {
            return bad;
        }
        Customer c = customerExact(area + number);
        // A phone with no exact match gets a new account, and the reply is then 201 instead of
        // 200.
        boolean created = c == null;
        if (created) {
            c = newCustomer(area, number);
        }
        for (String k : Arrays.asList("fullname", "language", "uid", "phone_name", "phone_model", "os_version", "total_ram",
                "free_ram", "free_storage", "app_current_version", "city_name", "lattitude", "longtitude")) {
            String v = str(b, k);
            // Any string sent for these keys overwrites the stored one, except an empty fullname,
            // which would otherwise blank the name set during sign-up.
            if (v != null && !(v.isEmpty() && k.equals("fullname"))) {
                c.account.addProperty(k, v);
            }
        }
        JsonObject o = session(c);
        // The login reply carries only id and the encrypted token; the plain "Token ..." text
        // stays with callers of session inside the backend.
        o.remove("authorization");
        log("customer " + c.phone() + " logged in (id " + c.id + ")");
        return Reply.json(created ? 201 : 200, o);
    }

    Customer newCustomer(String area, String number) {
        // Does not look for an existing customer with this phone; login only calls it after
        // customerExact found none.
        Customer c = new Customer(++customerSeq, area, number);
        c.account.addProperty("fullname", "");
        c.account.addProperty("email", "");
        c.account.addProperty("location", "");
        c.account.addProperty("avatar", "");
        c.account.addProperty("language", "en");
        c.account.addProperty("city_name", "");
        for (JsonObject n : seedNotifications) {
            JsonObject copy = n.deepCopy();
            copy.addProperty("id", ++notificationSeq);
            copy.addProperty("is_read", false);
            c.notifications.add(copy);
        }
        customers.add(c);
        return c;
    }

    /** The customer's token (made on first log-in, kept until log-out) as login returns it. */
    JsonObject session(Customer c) {
        // The key is made once and kept, so logging in again, from this or another device, returns
        // the same key until logout clears it. Twenty random bytes give 40 hex characters; %02x
        // turns a negative byte into its two-digit unsigned form, so each byte adds exactly two.
        if (c.tokenKey == null) {
            byte[] key = new byte[20];
            random.nextBytes(key);
            StringBuilder hex = new StringBuilder();
            for (byte k : key) {
                hex.append(String.format("%02x", k));
            }
            c.tokenKey = hex.toString();
        }
        String text = "Token " + c.tokenKey;
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        try {
            // The app receives "Token <key>" encrypted with JNCryptor's AES-256 format under the
            // shared password and Base64-encoded, and must decrypt it with the same password to
            // get its Authorization header.
            byte[] cipher = new AES256JNCryptor().encryptData(text.getBytes(StandardCharsets.UTF_8), tokenPassword.toCharArray());
            o.addProperty("token", Base64.getEncoder().encodeToString(cipher));
        } catch (CryptorException e) {
            throw new IllegalStateException(e);
        }
        o.addProperty("authorization", text);
        return o;
    }

    JsonObject profileOf(Customer c) {
        // Values missing from account come out as JSON null through str; phone parts come from the
        // customer fields, which editProfile may have changed.
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("fullname", str(c.account, "fullname"));
        o.addProperty("email", str(c.account, "email"));
        o.addProperty("location", str(c.account, "location"));
        o.addProperty("avatar", str(c.account, "avatar"));
        o.addProperty("area_code", c.areaCode);
        o.addProperty("phone_number", c.number);
        o.addProperty("language", str(c.account, "language"));
        o.addProperty("city_name", str(c.account, "city_name"));
        return o;
    }

    Reply profile(Request r) {
        return Reply.json(200, profileOf(r.customer));
    }

    Reply editProfile(Request r) {
        JsonObject b = r.json();
        Customer c = r.customer;
        // Absent fields keep the current values, so a body with only fullname changes only the
        // name. Every check below runs before anything is stored, so a rejected request leaves the
        // profile as it was.
        String number = b.has("phone_number") ? number(str(b, "phone_number")) : c.number;
        String area = b.has("area_code") ? areaCode(str(b, "area_code")) : c.areaCode;
        if (number == null || !area.matches("\\+\\d{1,4}")) {
            return Reply.detail(400, "Enter a valid phone number.");
        }
        String fullname = str(b, "fullname");
        // Sending fullname is optional, but a blank one is refused; an empty email is allowed and
        // clears the stored address.
        if (fullname != null && fullname.trim().isEmpty()) {
            return Reply.detail(400, "Enter your name.");
        }
        String email = str(b, "email");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.detail(400, "Enter a valid email address.");
        }
        // A new phone needs a code sent to that new phone through preLogin, and must not belong to
        // another account; the old phone needs no code.
        if (!(area + number).equals(c.phone())) {
            Customer other = customerExact(area + number);
            if (other != null && other != c) {
                return Reply.detail(400, "This phone number belongs to another account.");
            }
            Reply bad = checkCode(area + number, str(b, "otp_number"));
            if (bad != null) {
                return bad;
            }
            log("customer " + c.id + " changed phone " + c.phone() + " -> " + area + number);
            c.areaCode = area;
            c.number = number;
        }
        if (fullname != null) {
            c.account.addProperty("fullname", fullname.trim());
        }
        if (email != null) {
            c.account.addProperty("email", email.trim());
        }
        // location is stored as sent, without trimming or checks.
        if (str(b, "location") != null) {
            c.account.addProperty("location", str(b, "location"));
        }
        return Reply.json(200, profileOf(c));
    }

    Reply uploadAvatar(Request r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return Reply.detail(400, "Send the image as multipart/form-data.");
        }
        // For a header like multipart/form-data; boundary="XyZ" this gives "--XyZ": quotes are
        // dropped, anything after a semicolon is cut and the leading dashes are added as parts are
        // delimited in the body.
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps every byte to one char and back, so the image bytes survive the string
        // handling unchanged when getBytes is called below.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            // Each part's headers end at the first blank line; parts without one, like the text
            // before the first boundary and the closing "--", are skipped.
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            if (!headers.contains("name=\"image\"")) {
                continue;
            }
            String content = part.substring(split + 4);
            // The CRLF that precedes the next boundary belongs to the framing, not to the image,
            // so it is cut off.
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (content.isEmpty()) {
                break;
            }
            String ext = "png";
            // The extension is taken from the part's filename and lower-cased; without one the
            // file is stored as png.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"[^\"]*\\.([A-Za-z0-9]+)\"").matcher(headers);
            if (m.find()) {
                ext = m.group(1).toLowerCase(Locale.ENGLISH);
            }
            Customer c = r.customer;
            // The millisecond time keeps a new upload from overwriting the previous one under the
            // same path; the old file stays in files.
            String path = "avatars/customer-" + c.id + "-" + System.currentTimeMillis() + "." + ext;
            files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            c.account.addProperty("avatar", path);
            JsonObject o = new JsonObject();
            o.addProperty("avatar", path);
            return Reply.json(200, o);
        }
        return Reply.detail(400, "No image was sent.");
    }

    Reply logout(Request r) {
        JsonObject b = r.json();
        // Only the given device token is removed; other devices stay registered but lose their
        // session too, because the single token key is cleared below.
        r.customer.devices.remove(str(b, "device_token"));
        log("customer " + r.customer.phone() + " logged out");
        // Clearing the key logs out every holder of the token and stops MQTT messages; the next
        // login makes a new key and so a new topic.
        r.customer.tokenKey = null;
        return Reply.detail(200, "Logged out.");
    }

    Reply addDeviceToken(Request r) {
        JsonObject b = r.json();
        String token = str(b, "token");
        if (token == null || token.isEmpty()) {
            return Reply.detail(400, "token is required.");
        }
        // Sending a token that is already registered changes nothing but still answers 201.
        if (!r.customer.devices.contains(token)) {
            r.customer.devices.add(token);
        }
        JsonObject o = new JsonObject();
        o.addProperty("platform", str(b, "platform"));
        o.addProperty("token", token);
        return Reply.json(201, o);
    }

    // ---------------------------------------------------------------- areas, places

    JsonObject cityAt(double lat, double lng) {
        // Picks, among the cities whose radius holds the point, the one whose centre is nearest; a
        // radius_km of 15 allows 15000 metres. Outside every city it gives null.
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject c : cities.values()) {
            double d = Geo.metres(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
            if (d <= c.get("radius_km").getAsDouble() * 1000 && d < bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        return best;
    }

    JsonObject nearestPlace(JsonObject city, double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject p : places.values()) {
            // Only places of that city count; with none there the result is null.
            if (p.get("city").getAsInt() != city.get("id").getAsInt()) {
                continue;
            }
            double d = Geo.metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    JsonObject vehicleJson(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.get("id").getAsInt());
        o.addProperty("name", str(v, "name"));
        o.addProperty("is_rental", v.get("is_rental").getAsBoolean());
        o.addProperty("vehicle_icon", str(v, "vehicle_icon"));
        // vehicle_icon stays a relative path, while vehicle_map_icon is made an absolute URL under
        // this server's files.
        o.addProperty("vehicle_map_icon", root + "files/" + str(v, "vehicle_map_icon"));
        o.addProperty("city", v.get("city").getAsInt());
        return o;
    }

    Reply vehicles(Request r) {
        String key = Geo.cityKey(r.q("city"));
        JsonObject city = null;
        for (JsonObject c : cities.values()) {
            // The loop does not stop at a match, so when several cities match the key the last one
            // in seed order wins. An empty key matches nothing and the position is used instead.
            if (!key.isEmpty() && (Geo.cityKey(str(c, "name")).equals(key) || Geo.cityKey(str(c, "region")).equals(key))) {
                city = c;
            }
        }
        if (city == null) {
            // The position is read from latitude and longtitude, spelled as the app sends them; no
            // city around it gives an empty list with 200.
            city = cityAt(r.qDouble("latitude"), r.qDouble("longtitude"));
        }
        boolean rental = "true".equalsIgnoreCase(r.q("rental"));
        JsonArray out = new JsonArray();
        if (city != null) {
            for (JsonObject v : vehicles.values()) {
                // rental=true keeps only rental vehicles; without it every vehicle of the city is
                // listed, rental ones included.
                if (v.get("city").getAsInt() == city.get("id").getAsInt() && (!rental || v.get("is_rental").getAsBoolean())) {
                    out.add(vehicleJson(v));
                }
            }
        }
        return Reply.json(200, out);
    }

    Reply rentalPackages(Request r) {
        // A missing vehicle_id gives 0, which matches only packages whose vehicle_id is 0.
        int vehicleId = r.qInt("vehicle_id", 0);
        JsonArray out = new JsonArray();
        for (JsonObject p : packages.values()) {
            if (p.get("vehicle_id").getAsInt() == vehicleId) {
                out.add(packageJson(p));
            }
        }
        return Reply.json(200, out);
    }

    private static JsonObject packageJson(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("title", str(p, "title"));
        o.addProperty("amount", str(p, "amount"));
        o.addProperty("image", str(p, "image"));
        return o;
    }

    private JsonObject addressJson(Customer c, JsonObject p, String sessionToken) {
        JsonObject o = new JsonObject();
        double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
        o.addProperty("name", str(p, "name"));
        o.addProperty("address", str(p, "address"));
        o.addProperty("location", lat + "," + lng);
        o.addProperty("latitude", lat);
        o.addProperty("longitude", lng);
        boolean favourite = false;
        for (JsonObject f : c.favourites) {
            // Seed places are marked favourite when any favourite of the customer has the same
            // place_id; favourites saved without one never match.
            favourite |= str(p, "place_id").equals(str(f, "place_id"));
        }
        o.addProperty("is_favorite", favourite);
        o.addProperty("place_id", str(p, "place_id"));
        o.addProperty("sessiontoken", sessionToken);
        return o;
    }

    Reply searchAddress(Request r) {
        JsonObject b = r.json();
        // Every whitespace-separated word of the keyword has to appear in the lower-cased name and
        // address, in any order; an empty keyword finds nothing.
        String keyword = str(b, "keyword") == null ? "" : str(b, "keyword").trim().toLowerCase(Locale.ENGLISH);
        String session = str(b, "sessiontoken");
        // The app's session token is echoed back on each result, or a fresh UUID when it sent
        // none.
        if (session == null || session.isEmpty()) {
            session = UUID.randomUUID().toString();
        }
        double[] from = Geo.parse(str(b, "geo_location"));
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject p : places.values()) {
                String text = (str(p, "name") + " " + str(p, "address")).toLowerCase(Locale.ENGLISH);
                boolean all = true;
                for (String word : keyword.split("\\s+")) {
                    all &= text.contains(word);
                }
                if (all) {
                    found.add(p);
                }
            }
        }
        // With a parseable geo_location the matches are ordered by distance from it, otherwise
        // they keep seed order; either way at most ten are returned.
        if (from != null) {
            found.sort(Comparator.comparingDouble(p -> Geo.metres(from[0], from[1], p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(10, found.size()))) {
            out.add(addressJson(r.customer, p, session));
        }
        return Reply.json(200, out);
    }

    /**
     * Wraps the position as geometry.location with lat and lng, the shape addressAt and
     * placeDetail both answer with.
     */
    private static JsonObject addressResponse(String name, String address, double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("address", address);
        o.addProperty("name", name);
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        o.add("geometry", geometry);
        return o;
    }

    Reply addressAt(Request r) {
        double[] at = Geo.parse(str(r.json(), "geo_location"));
        if (at == null) {
            return Reply.detail(400, "geo_location must be \"lat,lng\".");
        }
        JsonObject city = cityAt(at[0], at[1]);
        JsonObject p = city == null ? null : nearestPlace(city, at[0], at[1]);
        if (p == null) {
            return Reply.detail(404, "This location is outside the service area.");
        }
        double d = Geo.metres(at[0], at[1], p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
        // Within 150 metres the place's own name is used, further away "Near" is put in front. The
        // coordinates returned are the requested ones, not the place's.
        String name = d <= 150 ? str(p, "name") : "Near " + str(p, "name");
        return Reply.json(200, addressResponse(name, str(p, "address"), at[0], at[1]));
    }

    Reply placeDetail(Request r) {
        // String.valueOf turns a missing place_id into the key "null", so the lookup finds nothing
        // and the reply is 404.
        JsonObject p = places.get(String.valueOf(str(r.json(), "place_id")));
        if (p == null) {
            return Reply.detail(404, "Place not found.");
        }
        JsonObject o = addressResponse(str(p, "name"), str(p, "address"), p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
        o.addProperty("place_id", str(p, "place_id"));
        return Reply.json(200, o);
    }

    Reply favourites(Request r) {
        double[] from = Geo.parse(r.q("geo_location"));
        // Sorting a copy leaves the customer's own list in insertion order; the sorted copy is
        // paged like the other lists.
        List<JsonObject> list = new ArrayList<>(r.customer.favourites);
        if (from != null) {
            list.sort(Comparator.comparingDouble(f -> Geo.metres(from[0], from[1], f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble())));
        }
        return page(r, list, new JsonObject());
    }

    Reply addFavourite(Request r) {
        JsonObject b = r.json();
        Customer c = r.customer;
        String placeId = str(b, "place_id");
        JsonObject p = placeId == null ? null : places.get(placeId);
        // The coordinates come from latitude and longitude, then from the "lat,lng" in location,
        // then from the seed place. Either value being 0 counts as missing and moves to the next
        // source.
        double lat = dbl(b, "latitude"), lng = dbl(b, "longitude");
        double[] loc = Geo.parse(str(b, "location"));
        if ((lat == 0 || lng == 0) && loc != null) {
            lat = loc[0];
            lng = loc[1];
        }
        if ((lat == 0 || lng == 0) && p != null) {
            lat = p.get("lat").getAsDouble();
            lng = p.get("lng").getAsDouble();
        }
        if (lat == 0 || lng == 0) {
            return Reply.detail(400, "The address has no location.");
        }
        String location = str(b, "location") != null && !str(b, "location").isEmpty() ? str(b, "location") : lat + "," + lng;
        // A favourite with the same location string or the same place_id is returned as it is with
        // 200 instead of being added twice.
        for (JsonObject f : c.favourites) {
            if (location.equals(str(f, "location")) || (placeId != null && placeId.equals(str(f, "place_id")))) {
                return Reply.json(200, f);
            }
        }
        // The name falls back to the place's name, then to the address; the address falls back to
        // the place's address, then to the name.
        String name = str(b, "name") != null ? str(b, "name") : p != null ? str(p, "name") : str(b, "address");
        String address = str(b, "address") != null ? str(b, "address") : p != null ? str(p, "address") : name;
        JsonObject f = new JsonObject();
        f.addProperty("id", ++favouriteSeq);
        f.addProperty("name", name);
        f.addProperty("address", address);
        f.addProperty("location", location);
        f.addProperty("latitude", lat);
        f.addProperty("longitude", lng);
        f.addProperty("is_favorite", true);
        f.addProperty("place_id", placeId);
        String session = str(b, "sessiontoken");
        f.addProperty("sessiontoken", session == null ? UUID.randomUUID().toString() : session);
        c.favourites.add(f);
        return Reply.json(201, f);
    }

    Reply deleteFavourite(Request r) {
        long id = r.id(1);
        // 204 when a favourite of this customer had that id, 404 otherwise; other customers'
        // favourites are never searched.
        if (r.customer.favourites.removeIf(f -> f.get("id").getAsLong() == id)) {
            return Reply.empty(204);
        }
        return Reply.detail(404, "Not found.");
    }

    Reply nearestDrivers(Request r) {
        double lat = r.qDouble("latitude"), lng = r.qDouble("longitude");
        int vehicleId = r.qInt("vehicle_id", 0);
        JsonArray out = new JsonArray();
        for (JsonObject d : drivers) {
            double dLat = d.get("lat").getAsDouble(), dLng = d.get("lng").getAsDouble();
            // Only drivers of the requested vehicle that are not busy and stand within 10000
            // metres of the point are listed.
            if (d.get("vehicle_id").getAsInt() == vehicleId && !busy(d) && Geo.metres(lat, lng, dLat, dLng) <= 10000) {
                JsonObject o = new JsonObject();
                o.addProperty("id", d.get("id").getAsInt());
                o.addProperty("latitude", dLat);
                o.addProperty("longitude", dLng);
                o.add("vehicle", vehicleJson(vehicles.get(vehicleId)));
                out.add(o);
            }
        }
        return Reply.json(200, out);
    }

    private boolean busy(JsonObject driver) {
        // A driver is busy while some delivery holds it in a WITH_DRIVER status; once that
        // delivery is completed, cancelled or has no courier, the same driver is free again.
        for (Delivery d : deliveries) {
            if (d.driver == driver && in(d.status(), WITH_DRIVER)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- fares, promo codes

    static int fare(JsonObject vehicle, double metres) {
        // Base fare plus per_km for each kilometre, at least min_fare, then rounded up to whole
        // hundreds. With base 1000, per_km 500 and 3250 metres: 1000 + 1625 = 2625, raised to
        // 2700.
        double amount = vehicle.get("base_fare").getAsDouble() + vehicle.get("per_km").getAsDouble() * metres / 1000;
        amount = Math.max(amount, vehicle.get("min_fare").getAsDouble());
        return (int) (Math.ceil(amount / 100) * 100);
    }

    static int discount(JsonObject promo, int fare) {
        double value = Double.parseDouble(str(promo, "promo_value"));
        // Type p1 takes a percentage of the fare, any other type a fixed amount, and neither takes
        // more than the fare. 15 of p1 on 2700 takes 405; a fixed 5000 on 2700 takes 2700.
        long off = "p1".equals(str(promo, "promo_type")) ? Math.round(fare * value / 100) : Math.round(value);
        return (int) Math.min(off, fare);
    }

    /** The promo code when the customer may use it on that vehicle; otherwise a Problem. */
    private JsonObject promo(Customer c, String code, int vehicleId) {
        // Each failure is thrown as a Problem carrying its reply rather than returned. The code is
        // trimmed and upper-cased before the lookup.
        if (code == null || code.trim().isEmpty()) {
            throw new Problem(Reply.message(400, "Enter a promo code."));
        }
        JsonObject p = promoCodes.get(code.trim().toUpperCase(Locale.ENGLISH));
        if (p == null) {
            throw new Problem(Reply.message(404, "This promo code does not exist."));
        }
        if (p.has("vehicles")) {
            boolean allowed = false;
            for (JsonElement v : p.getAsJsonArray("vehicles")) {
                allowed |= v.getAsInt() == vehicleId;
            }
            if (!allowed) {
                throw new Problem(Reply.message(400, "This promo code is not valid for this vehicle."));
            }
        }
        // A new_user_only code is refused once the customer has any delivery in d8.
        if (p.has("new_user_only") && p.get("new_user_only").getAsBoolean()) {
            for (Delivery d : deliveries) {
                if (d.customer == c && "d8".equals(d.status())) {
                    throw new Problem(Reply.message(400, "This promo code is for new customers only."));
                }
            }
        }
        return p;
    }

    Reply checkPromo(Request r) {
        // A missing vehicle_id gives 0, so a code restricted to certain vehicles fails the check
        // unless 0 is among them.
        JsonObject p = promo(r.customer, r.q("promo_code"), r.qInt("vehicle_id", 0));
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("promo_code", str(p, "promo_code"));
        o.addProperty("promo_type", str(p, "promo_type"));
        o.addProperty("promo_value", str(p, "promo_value"));
        return Reply.json(200, o);
    }

    private static JsonObject textValue(String text, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    Reply estimation(Request r) {
        JsonObject b = r.json();
        // The vehicle id arrives as vehicle_city; dbl parses it and the cast drops any fraction,
        // so "3" and 3.0 both give 3.
        JsonObject v = vehicles.get((int) dbl(b, "vehicle_city"));
        if (v == null) {
            return Reply.detail(404, "This vehicle is not available.");
        }
        // The app's distance and duration objects carry metres and seconds under value; when
        // missing or not above 0 they are worked out from the route instead.
        double metres = b.has("distance") && b.get("distance").isJsonObject() ? dbl(b.getAsJsonObject("distance"), "value") : 0;
        if (metres <= 0) {
            metres = Geo.length(Geo.route(dbl(b, "pick_up_lat"), dbl(b, "pick_up_lon"), dbl(b, "drop_off_lat"), dbl(b, "drop_off_lon"), true));
        }
        long seconds = b.has("duration") && b.get("duration").isJsonObject() ? (long) dbl(b.getAsJsonObject("duration"), "value") : 0;
        if (seconds <= 0) {
            seconds = Geo.seconds(metres);
        }
        int fare = fare(v, metres);
        int off = 0;
        String code = str(b, "promo_code");
        if (code != null && !code.isEmpty()) {
            try {
                off = discount(promo(r.customer, code, v.get("id").getAsInt()), fare);
            } catch (Problem e) {
                off = 0;
            }
        }
        JsonObject o = new JsonObject();
        o.add("distance", textValue(Geo.distanceText(metres), String.valueOf(Math.round(metres))));
        o.add("duration", textValue(Geo.durationText(seconds), String.valueOf(seconds)));
        JsonObject f = textValue(fare + " Ks", String.valueOf(fare));
        f.addProperty("original_value", String.valueOf(fare));
        o.add("fare", f);
        // promo_fare holds the discount amount, not the fare after it; fare.value and
        // original_value are both the fare before the discount.
        o.add("promo_fare", textValue(off + " Ks", String.valueOf(off)));
        return Reply.json(200, o);
    }

    // ---------------------------------------------------------------- deliveries

    private Delivery own(Request r, long id) {
        // A delivery that exists but belongs to someone else gives the same 404 as a missing one.
        for (Delivery d : deliveries) {
            if (d.id == id && d.customer == r.customer) {
                return d;
            }
        }
        throw new Problem(Reply.detail(404, "Not found."));
    }

    Delivery delivery(long id) {
        // The driver-side calls use this lookup, which ignores ownership and throws
        // IllegalArgumentException for an unknown id.
        for (Delivery d : deliveries) {
            if (d.id == id) {
                return d;
            }
        }
        throw new IllegalArgumentException("no delivery " + id);
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    Reply createDelivery(Request r) {
        JsonObject b = r.json();
        Customer c = r.customer;
        JsonObject v = vehicles.get((int) dbl(b, "vehicle_city"));
        if (v == null) {
            return Reply.message(400, "Choose a vehicle.");
        }
        double pLat = dbl(b, "pick_up_lat"), pLon = dbl(b, "pick_up_lon");
        double dLat = dbl(b, "drop_off_lat"), dLon = dbl(b, "drop_off_lon");
        // Only a pick-up of exactly 0,0 counts as missing; the drop-off is checked the same way
        // below, and only when no rental package is chosen.
        if (pLat == 0 && pLon == 0) {
            return Reply.message(400, "Choose a pick-up location.");
        }
        int packageId = (int) dbl(b, "package_id");
        JsonObject pkg = null;
        double metres = 0;
        long seconds = 0;
        int usual;
        if (packageId > 0) {
            pkg = packages.get(packageId);
            if (pkg == null || pkg.get("vehicle_id").getAsInt() != v.get("id").getAsInt()) {
                return Reply.message(400, "This rental package is not available for this vehicle.");
            }
            // A rental is priced by the package's amount string, rounded, and keeps 0 metres and 0
            // seconds.
            usual = (int) Math.round(Double.parseDouble(str(pkg, "amount")));
        } else {
            if (dLat == 0 && dLon == 0) {
                return Reply.message(400, "Choose a drop-off location.");
            }
            // delivery_distance in the request is in metres; it is stored in kilometres further
            // down.
            metres = dbl(b, "delivery_distance");
            if (metres <= 0) {
                metres = Geo.length(Geo.route(pLat, pLon, dLat, dLon, true));
            }
            seconds = (long) dbl(b, "duration");
            if (seconds <= 0) {
                seconds = Geo.seconds(metres);
            }
            usual = fare(v, metres);
        }
        String code = str(b, "promo_code") == null ? "" : str(b, "promo_code").trim();
        // An invalid code throws from promo here, so no delivery is created.
        int off = code.isEmpty() ? 0 : discount(promo(c, code, v.get("id").getAsInt()), usual);
        JsonObject city = cities.get(v.get("city").getAsInt());
        String time = now();

        JsonObject d = new JsonObject();
        d.addProperty("id", ++deliverySeq);
        d.addProperty("create_at", time);
        d.addProperty("modify_at", time);
        d.addProperty("customer_avatar", str(c.account, "avatar"));
        d.addProperty("customer_fullname", str(c.account, "fullname"));
        d.addProperty("customer_phone_number", c.number);
        d.addProperty("pick_up_address", orEmpty(str(b, "pick_up_address")));
        d.addProperty("pick_up_lon", pLon);
        d.addProperty("pick_up_lat", pLat);
        d.addProperty("pick_up_name", orEmpty(str(b, "pick_up_name")));
        d.addProperty("drop_off_address", orEmpty(str(b, "drop_off_address")));
        d.addProperty("drop_off_lon", dLon);
        d.addProperty("drop_off_lat", dLat);
        d.addProperty("drop_off_name", orEmpty(str(b, "drop_off_name")));
        // Every new booking starts in d3, one of the SEARCHING statuses, with empty driver fields
        // until assignDriver or setStatus fills them.
        d.addProperty("delivery_status", "d3");
        d.addProperty("delivery_note", orEmpty(str(b, "delivery_note")));
        d.addProperty("promo_code", code);
        d.addProperty("payment_method", str(b, "payment_method") == null ? "CASH" : str(b, "payment_method"));
        d.addProperty("vehicle_name", str(v, "name"));
        d.addProperty("city_name", str(city, "name"));
        d.addProperty("is_book_now", true);
        d.addProperty("pick_up_time", orEmpty(str(b, "pick_up_time")));
        d.addProperty("usual_fare", usual);
        d.addProperty("final_fare", usual - off);
        d.addProperty("duration", seconds);
        d.add("finished_at", JsonNull.INSTANCE);
        d.addProperty("delivery_bonus", 0);
        // Stored as kilometres with two decimals: 3256 metres gives round(325.6) = 326, then 3.26.
        d.addProperty("delivery_distance", Math.round(metres / 10) / 100.0);
        d.addProperty("surcharge", 0);
        d.addProperty("driver_fullname", "");
        d.addProperty("driver_phone_number", "");
        d.addProperty("driver_vehicle_number", "");
        d.addProperty("driver_avatar", "");
        d.addProperty("driver_location", "");
        d.addProperty("vehicle_city", v.get("id").getAsInt());
        d.addProperty("retry_times", 0);
        d.addProperty("vehicle_map_icon", root + "files/" + str(v, "vehicle_map_icon"));
        d.add("rating_average", JsonNull.INSTANCE);
        d.add("rating_score", JsonNull.INSTANCE);
        d.addProperty("is_favorite", b.has("is_favorite") && b.get("is_favorite").getAsBoolean());
        d.addProperty("driver_vehicle_model", "");
        d.add("rental_package", pkg == null ? JsonNull.INSTANCE : packageJson(pkg));
        Delivery delivery = new Delivery(deliverySeq, c, d);
        deliveries.add(delivery);
        log("delivery " + delivery.id + " created for " + c.phone() + ": " + str(v, "name") + ", "
                + (pkg != null ? "rental " + str(pkg, "title") : d.get("delivery_distance").getAsDouble() + " km")
                + ", " + (usual - off) + " Ks (d3, searching)");
        // The reply is a copy, so nothing done to the returned JSON can change the stored
        // delivery.
        return Reply.json(201, d.deepCopy());
    }

    private List<Delivery> deliveriesOf(Customer c) {
        List<Delivery> list = new ArrayList<>();
        for (Delivery d : deliveries) {
            if (d.customer == c) {
                list.add(d);
            }
        }
        // Sorted by id, highest first, so the newest delivery comes first.
        list.sort(Comparator.comparingLong((Delivery d) -> d.id).reversed());
        return list;
    }

    Reply history(Request r) {
        String year = r.q("year");
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        List<JsonObject> rows = new ArrayList<>();
        for (Delivery d : deliveriesOf(r.customer)) {
            // Only completed (d8) and cancelled (d9) deliveries appear in history.
            if (!in(d.status(), "d8 d9")) {
                continue;
            }
            String created = d.body.get("create_at").getAsString().substring(0, 4);
            // Years are collected from every finished delivery before the year filter, so the list
            // of years stays complete whichever year is shown, newest first.
            years.add(Integer.parseInt(created));
            if (year == null || year.equals(created)) {
                rows.add(d.body.deepCopy());
            }
        }
        JsonObject extra = new JsonObject();
        JsonArray y = new JsonArray();
        for (int each : years) {
            y.add(each);
        }
        extra.add("years", y);
        return page(r, rows, extra);
    }

    Reply deliveryInfo(Request r) {
        return Reply.json(200, own(r, r.id(1)).body.deepCopy());
    }

    Reply latest(Request r) {
        List<Delivery> list = deliveriesOf(r.customer);
        if (list.isEmpty()) {
            return Reply.detail(404, "Not found.");
        }
        // The newest delivery whatever its status, finished ones included.
        return Reply.json(200, list.get(0).body.deepCopy());
    }

    Reply favouriteDeliveries(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Delivery d : deliveriesOf(r.customer)) {
            if (!d.body.get("is_favorite").getAsBoolean()) {
                continue;
            }
            JsonObject b = d.body;
            JsonObject o = new JsonObject();
            o.addProperty("id", d.id);
            o.addProperty("package_id", b.get("rental_package").isJsonObject() ? b.getAsJsonObject("rental_package").get("id").getAsInt() : 0);
            o.addProperty("vehicle_city", b.get("vehicle_city").getAsInt());
            // Turns the stored kilometres back into a metre string for rebooking: 3.26 gives
            // "3260"; rentals give "0".
            o.addProperty("delivery_distance", String.valueOf(Math.round(b.get("delivery_distance").getAsDouble() * 1000)));
            o.addProperty("duration", String.valueOf(b.get("duration").getAsLong()));
            for (String k : Arrays.asList("pick_up_address", "pick_up_lon", "pick_up_lat", "pick_up_name", "drop_off_address",
                    "drop_off_lon", "drop_off_lat", "drop_off_name", "delivery_note", "payment_method", "pick_up_time",
                    "is_favorite", "promo_code", "rental_package")) {
                // Each of these keys must be in the body; createDelivery writes all of them.
                o.add(k, b.get(k).deepCopy());
            }
            rows.add(o);
        }
        return page(r, rows, new JsonObject());
    }

    /** The delivery, with a copy of itself under "delivery" for the callers that read it as CancelOrderResponse. */
    private static JsonObject statusReply(Delivery d) {
        // The delivery's fields come both at the top level and under "delivery".
        JsonObject o = d.body.deepCopy();
        o.add("delivery", d.body.deepCopy());
        return o;
    }

    Reply updateStatus(Request r) {
        Delivery d = own(r, r.id(1));
        JsonObject b = r.json();
        String wanted = str(b, "delivery_status");
        String status = d.status();
        if ("d9".equals(wanted)) {
            // A cancel from the search screen that comes after a driver has taken the booking
            // returns the current state with 200 and leaves the booking running.
            if ("search".equals(str(b, "screen")) && in(status, WITH_DRIVER)) {
                return Reply.json(200, statusReply(d));
            }
            if (in(status, "d7 d8 d9")) {
                return Reply.detail(400, "This booking can no longer be cancelled.");
            }
            String reason = str(b, "cancel_reason");
            String note = str(b, "cancel_note");
            // Reason c0 needs a note of 5 to 255 characters after trimming; other reasons need no
            // note.
            if ("c0".equals(reason) && (note == null || note.trim().length() < 5 || note.trim().length() > 255)) {
                return Reply.detail(400, "Tell us the reason in 5 to 255 characters.");
            }
            d.body.addProperty("cancel_reason", reason);
            d.body.addProperty("cancel_note", note);
            // The driver is not cleared here, but d9 is not a WITH_DRIVER status, so busy treats
            // the driver as free again. Changes the customer makes here are not announced over
            // MQTT or push.
            changeStatus(d, "d9");
            log("delivery " + d.id + " cancelled by the customer (" + status + " -> d9" + (reason == null ? "" : ", " + reason) + ")");
            return Reply.json(200, statusReply(d));
        }
        if ("d11".equals(wanted)) {
            // Searching again is allowed from d3, d5, d10 and d11; each time retry_times grows by
            // one and any driver is released.
            if (!in(status, "d3 d5 d10 d11")) {
                return Reply.detail(400, "This booking cannot search again.");
            }
            d.body.addProperty("retry_times", d.body.get("retry_times").getAsInt() + 1);
            clearDriver(d);
            changeStatus(d, "d11");
            log("delivery " + d.id + " searching again (" + status + " -> d11, retry " + d.body.get("retry_times").getAsInt() + ")");
            return Reply.json(200, statusReply(d));
        }
        return Reply.detail(400, "The customer cannot set this status.");
    }

    Reply confirm(Request r) {
        Delivery d = own(r, r.id(1));
        JsonObject b = r.json();
        if (!"d4".equals(d.status())) {
            return Reply.detail(400, "No driver is waiting for a confirmation.");
        }
        // A missing is_confirmed counts as a refusal, which releases the driver and starts a new
        // search (d11).
        boolean yes = b.has("is_confirmed") && b.get("is_confirmed").getAsBoolean();
        if (yes) {
            changeStatus(d, "d6");
        } else {
            clearDriver(d);
            changeStatus(d, "d11");
        }
        log("delivery " + d.id + (yes ? " driver confirmed (d6)" : " driver refused, searching again (d11)"));
        JsonObject o = new JsonObject();
        o.addProperty("is_confirmed", yes);
        return Reply.json(200, o);
    }

    Reply favouriteDelivery(Request r) {
        Delivery d = own(r, r.id(1));
        JsonObject b = r.json();
        // A missing is_favorite sets the flag to false.
        d.body.addProperty("is_favorite", b.has("is_favorite") && b.get("is_favorite").getAsBoolean());
        JsonObject o = new JsonObject();
        o.addProperty("is_favorite", d.body.get("is_favorite").getAsBoolean());
        return Reply.json(200, o);
    }

    Reply addBonus(Request r) {
        Delivery d = own(r, r.id(1));
        // The bonus is rounded to whole units and must be above 0; it adds to both delivery_bonus
        // and final_fare, so repeated bonuses add up.
        int bonus = (int) Math.round(dbl(r.json(), "delivery_bonus"));
        if (bonus <= 0) {
            return Reply.detail(400, "delivery_bonus must be above 0.");
        }
        d.body.addProperty("delivery_bonus", d.body.get("delivery_bonus").getAsInt() + bonus);
        d.body.addProperty("final_fare", d.body.get("final_fare").getAsInt() + bonus);
        d.body.addProperty("modify_at", now());
        JsonObject o = new JsonObject();
        o.addProperty("delivery_bonus", d.body.get("delivery_bonus").getAsDouble());
        return Reply.json(200, o);
    }

    Reply rating(Request r) {
        JsonObject b = r.json();
        // The delivery id comes from the body's "delivery" field, not from the path.
        Delivery d = own(r, (long) dbl(b, "delivery"));
        if (!"d8".equals(d.status())) {
            return Reply.detail(400, "Only completed trips can be rated.");
        }
        // The cast drops any fraction, so 4.7 is stored as 4; rating again overwrites the earlier
        // score.
        int score = (int) dbl(b, "rating_score");
        d.body.addProperty("rating_score", score);
        d.rating.addProperty("delivery", d.id);
        d.rating.addProperty("rating_score", score);
        d.rating.addProperty("rating_type", str(b, "rating_type"));
        d.rating.addProperty("rating_note", str(b, "rating_note"));
        log("delivery " + d.id + " rated " + score);
        return Reply.json(200, d.rating.deepCopy());
    }

    // ---------------------------------------------------------------- notifications, popups, variables

    Reply notifications(Request r) {
        // Newest first by id; total_unread counts every notification, not just those on the
        // requested page.
        List<JsonObject> rows = new ArrayList<>(r.customer.notifications);
        rows.sort(Comparator.comparingInt((JsonObject n) -> n.get("id").getAsInt()).reversed());
        int unread = 0;
        for (JsonObject n : rows) {
            unread += n.get("is_read").getAsBoolean() ? 0 : 1;
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("total_unread", unread);
        return page(r, rows, extra);
    }

    private JsonObject notification(Customer c, long id) {
        for (JsonObject n : c.notifications) {
            if (n.get("id").getAsLong() == id) {
                return n;
            }
        }
        throw new Problem(Reply.detail(404, "Not found."));
    }

    Reply notificationPage(Request r) {
        JsonObject n = notification(r.customer, r.id(1));
        // & is escaped first so the entities added for < and > are not escaped a second time;
        // content is inserted as HTML without escaping.
        String subject = str(n, "subject").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + subject + "</title></head>"
                + "<body><h3>" + subject + "</h3>" + str(n, "content") + "</body></html>");
    }

    Reply deleteNotification(Request r) {
        JsonObject n = notification(r.customer, r.id(1));
        r.customer.notifications.remove(n);
        return Reply.empty(204);
    }

    Reply flagNotification(Request r) {
        JsonObject b = r.json();
        JsonObject n = notification(r.customer, (long) dbl(b, "notification_id"));
        // A missing is_read marks the notification read.
        n.addProperty("is_read", !b.has("is_read") || b.get("is_read").getAsBoolean());
        JsonObject o = new JsonObject();
        o.addProperty("notification_id", n.get("id").getAsInt());
        o.addProperty("is_read", n.get("is_read").getAsBoolean());
        return Reply.json(200, o);
    }

    Reply popups(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : popups.values()) {
            JsonObject o = new JsonObject();
            // Only these four keys are listed; every popup in the seed must have all of them,
            // since each is copied without a check.
            for (String k : Arrays.asList("id", "limit_number", "more_info_url", "more_info_url_my")) {
                o.add(k, p.get(k).deepCopy());
            }
            out.add(o);
        }
        return Reply.json(200, out);
    }

    Reply popup(Request r) {
        JsonObject p = popups.get((int) r.id(1));
        if (p == null) {
            return Reply.detail(404, "Not found.");
        }
        return Reply.json(200, p.deepCopy());
    }

    Reply variable(Request r) {
        // A missing variable_key becomes the key "null"; a missing promocode fills {promocode}
        // with an empty string.
        String text = variables.get(String.valueOf(r.q("variable_key")));
        if (text == null) {
            return Reply.detail(404, "Not found.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("variable_key", r.q("variable_key"));
        o.addProperty("message", text.replace("{promocode}", orEmpty(r.q("promocode"))));
        return Reply.json(200, o);
    }

    // ---------------------------------------------------------------- the driver's side

    private void changeStatus(Delivery d, String status) {
        // Every change updates modify_at; d8 and d9 also set finished_at, which stays set if the
        // status later changes again.
        d.body.addProperty("delivery_status", status);
        d.body.addProperty("modify_at", now());
        if (in(status, "d8 d9")) {
            d.body.addProperty("finished_at", now());
        }
    }

    private void clearDriver(Delivery d) {
        // Blanks every driver field in the body and drops the reference, which frees the driver
        // for busy.
        d.driver = null;
        for (String k : Arrays.asList("driver_fullname", "driver_phone_number", "driver_vehicle_number", "driver_avatar",
                "driver_location", "driver_vehicle_model")) {
            d.body.addProperty(k, "");
        }
        d.body.add("rating_average", JsonNull.INSTANCE);
    }

    private void putDriver(Delivery d, JsonObject driver) {
        // Keeps a reference to the shared driver object, so busy and moveDriver see this delivery
        // through it.
        d.driver = driver;
        d.body.addProperty("driver_fullname", str(driver, "fullname"));
        d.body.addProperty("driver_phone_number", str(driver, "phone_number"));
        d.body.addProperty("driver_vehicle_number", str(driver, "vehicle_number"));
        d.body.addProperty("driver_avatar", str(driver, "avatar"));
        d.body.addProperty("driver_location", driver.get("lat").getAsDouble() + "," + driver.get("lng").getAsDouble());
        d.body.addProperty("driver_vehicle_model", str(driver, "vehicle_model"));
        d.body.addProperty("rating_average", driver.get("rating_average").getAsDouble());
    }

    /** The free driver with the delivery's vehicle nearest its pick-up, or null when there is none. */
    private JsonObject freeDriver(Delivery d) {
        // Measured from the pick-up; on equal distances the driver earlier in the seed is kept.
        double lat = d.body.get("pick_up_lat").getAsDouble(), lng = d.body.get("pick_up_lon").getAsDouble();
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject driver : drivers) {
            double m = Geo.metres(lat, lng, driver.get("lat").getAsDouble(), driver.get("lng").getAsDouble());
            if (driver.get("vehicle_id").getAsInt() == d.body.get("vehicle_city").getAsInt() && !busy(driver) && m < bestDistance) {
                best = driver;
                bestDistance = m;
            }
        }
        return best;
    }

    /** A driver takes the delivery: status d4, and the customer's topic gets the driver; with none free, d5 (no courier). */
    JsonObject assignDriver(long id) {
        Delivery d = delivery(id);
        // Only a searching or d5 delivery can be assigned; any other status throws
        // IllegalStateException.
        if (!in(d.status(), SEARCHING) && !"d5".equals(d.status())) {
            throw new IllegalStateException("delivery " + id + " is " + d.status() + ", not searching");
        }
        JsonObject driver = freeDriver(d);
        if (driver == null) {
            // With no free driver this goes through setStatus, which clears the driver fields and
            // announces d5 over MQTT.
            return setStatus(id, "d5");
        }
        putDriver(d, driver);
        changeStatus(d, "d4");
        log("delivery " + id + " found driver " + str(d.driver, "fullname") + " (d4)");
        announce(d);
        return d.body.deepCopy();
    }

    /**
     * Sets a status as the driver or the dispatcher would, and tells the app: d4, d5, d8 and d9 on
     * the customer's MQTT topic; d6, d7, d8, d9, d10 and d13 as a delivery push (FCM data message).
     * A status that needs a driver, when the delivery has none and none is free, becomes d5 (no courier).
     */
    JsonObject setStatus(long id, String status) {
        // A status outside STATUSES throws before anything changes.
        if (!Arrays.asList(STATUSES.split(" ")).contains(status)) {
            throw new IllegalArgumentException("unknown status " + status);
        }
        Delivery d = delivery(id);
        // For d4, d6, d7, d13 and d8 without a driver, a free one is taken first. For example
        // setStatus on a d3 delivery with "d6" and no free driver stores d5 and sends the d5 MQTT
        // message but no push. d10 never takes a driver.
        if (in(status, "d4 d6 d7 d13 d8") && d.driver == null) {
            JsonObject driver = freeDriver(d);
            if (driver == null) {
                status = "d5";
            } else {
                putDriver(d, driver);
            }
        }
        // Moving into d5 or a searching status always releases the driver.
        if ("d5".equals(status) || in(status, SEARCHING)) {
            clearDriver(d);
        }
        String before = d.status();
        changeStatus(d, status);
        log("delivery " + id + " " + before + " -> " + status);
        announce(d);
        return d.body.deepCopy();
    }

    private void announce(Delivery d) {
        String status = d.status();
        // d4, d5, d8 and d9 go to the customer's MQTT topic, with a driver block when one is held;
        // d8 and d9 also get a push below, so those two are sent both ways.
        if (in(status, "d4 d5 d8 d9")) {
            JsonObject params = new JsonObject();
            params.addProperty("delivery_id", d.id);
            params.addProperty("delivery_status", status);
            if (d.driver != null) {
                JsonObject driver = new JsonObject();
                driver.addProperty("fullname", str(d.driver, "fullname"));
                driver.addProperty("phone_number", str(d.driver, "phone_number"));
                driver.addProperty("avatar", str(d.driver, "avatar"));
                driver.addProperty("vehicle_number", str(d.driver, "vehicle_number"));
                params.add("driver", driver);
            }
            JsonObject message = new JsonObject();
            message.addProperty("type", "delivery_status");
            message.add("params", params);
            publishTo(d.customer, message);
        }
        String title = null;
        switch (status) {
            case "d6": title = "Your driver is on the way"; break;
            case "d7": title = "Your trip has started"; break;
            case "d8": title = "Your trip is complete"; break;
            case "d9": title = "Your booking was cancelled"; break;
            case "d10": title = "Your booking is on hold"; break;
            case "d13": title = "Your driver has arrived"; break;
            default: break;
        }
        if (title != null) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("title", title);
            // The push content is the whole delivery body as JSON.
            data.put("content", BackendServer.GSON.toJson(d.body));
            push(d.customer, data);
        }
    }

    /** The driver moves: the delivery keeps the place, and the customer's topic gets it. */
    void moveDriver(long id, double lat, double lng) {
        // Throws IllegalStateException when the delivery has no driver.
        Delivery d = delivery(id);
        if (d.driver == null) {
            throw new IllegalStateException("delivery " + id + " has no driver");
        }
        // The shared driver object moves too, so every delivery and search that uses this driver
        // sees the new position.
        d.driver.addProperty("lat", lat);
        d.driver.addProperty("lng", lng);
        d.body.addProperty("driver_location", lat + "," + lng);
        JsonObject params = new JsonObject();
        params.addProperty("delivery_id", d.id);
        params.addProperty("location", lat + "," + lng);
        JsonObject message = new JsonObject();
        message.addProperty("type", "driver_location");
        message.add("params", params);
        publishTo(d.customer, message);
    }

    /** An admin message: stored as a notification and sent as an admin_push. */
    JsonObject sendAdminPush(Customer c, String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", ++notificationSeq);
        n.addProperty("subject", title);
        // Tags are stripped for the two descriptions while content keeps the HTML for
        // notificationPage. The push is recorded even when the customer is logged out, unlike MQTT
        // messages.
        String plain = content.replaceAll("<[^>]*>", "");
        n.addProperty("description", plain);
        n.addProperty("description_my", plain);
        n.addProperty("content", content);
        n.addProperty("is_read", false);
        c.notifications.add(n);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", "admin_push");
        data.put("title", title);
        data.put("content", content);
        push(c, data);
        return n.deepCopy();
    }

    private void publishTo(Customer c, JsonObject message) {
        // The topic is built from the current token key, so a logged-out customer gets nothing and
        // a new login moves to a new topic.
        if (c.tokenKey == null) {
            log("customer " + c.phone() + " is logged out: no MQTT message");
            return;
        }
        String topic = "getride/" + c.tokenKey;
        String payload = BackendServer.GSON.toJson(message);
        log("MQTT " + topic + " " + payload);
        mqtt.accept(topic, payload);
    }

    private void push(Customer c, Map<String, String> data) {
        // The push is only recorded in pushes and written to the log; nothing is sent to a device
        // here.
        pushes.add(new LocalServices.Push(c.id, c.phone(), data));
        log("push to " + c.phone() + " " + data.get("title"));
    }

    void log(String line) {
        // Listeners run on the calling thread, in the order they were added.
        for (Consumer<String> l : logListeners) {
            l.accept(line);
        }
    }

    // ---------------------------------------------------------------- helpers

    private Reply page(Request r, List<JsonObject> rows, JsonObject extra) {
        // A page below 1 becomes 1 and a page_size of 0 or less becomes 10. With 25 rows and size
        // 10, page 3 gives rows 20 to 24 with no next link and page 4 gives 404. An empty list
        // still answers page 1 with count 0.
        int page = Math.max(1, r.qInt("page", 1));
        int size = r.qInt("page_size", 10);
        if (size <= 0) {
            size = 10;
        }
        int from = (page - 1) * size;
        if (from > rows.size() || (from == rows.size() && page > 1)) {
            return Reply.detail(404, "Invalid page.");
        }
        int to = Math.min(rows.size(), from + size);
        JsonArray results = new JsonArray();
        for (JsonObject o : rows.subList(from, to)) {
            results.add(o.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", rows.size());
        o.addProperty("next", to < rows.size() ? r.pageUrl(root, page + 1) : null);
        o.addProperty("previous", page > 1 ? r.pageUrl(root, page - 1) : null);
        o.add("results", results);
        o.add("extra_data", extra);
        return Reply.json(200, o);
    }

    static String str(JsonObject o, String key) {
        // Missing keys, JSON null, objects and arrays all give null, and numbers come back as
        // text, so 3 and "3" read the same.
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double dbl(JsonObject o, String key) {
        // A missing or blank value gives 0, which is why callers treat 0 as not sent. Text that is
        // not a number throws a Problem with a 400 naming the key.
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Problem(Reply.detail(400, key + " must be a number."));
        }
    }

    /** Whether status is one of the space-separated statuses. */
    static boolean in(String status, String statuses) {
        // Compares whole tokens, so "d1" is in "d1 d2" but not in "d11 d14".
        return Arrays.asList(statuses.split(" ")).contains(status);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
