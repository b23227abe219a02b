// Stand-in for the GetRide backend's HTTP front (the base_url that ApiEndpoint is built on, and the
// file_url host): a JDK HttpServer on a loopback port that routes each ApiEndpoint path the app calls
// to Backend, Google's geocode and directions paths to GoogleMaps, and /files/ to the drawn images.
package com.getride.local;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer other than the normal one, thrown from deep inside a handler. */
    static final class Problem extends RuntimeException {
        final Reply reply;

        Problem(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        private Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply detail(int status, String text) {
            JsonObject o = new JsonObject();
            o.addProperty("detail", text);
            return json(status, o);
        }

        static Reply message(int status, String text) {
            JsonObject o = new JsonObject();
            o.addProperty("message", text);
            return json(status, o);
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        static Reply empty(int status) {
            return new Reply(status, null, new byte[0]);
        }
    }

    static final class Request {
        final String method;
        final String path;
        final String rawQuery;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        private final HttpExchange exchange;
        Matcher match;
        Backend.Customer customer;
        private JsonObject json;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.put(k, v);
                }
            }
            body = exchange.getRequestBody().readAllBytes();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object; an empty body is an empty object. */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                    if (!e.isJsonObject()) {
                        throw new Problem(Reply.detail(400, "The body must be a JSON object."));
                    }
                    json = e.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new Problem(Reply.detail(400, "JSON parse error: " + e.getMessage()));
                }
            }
            return json;
        }

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name, int otherwise) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return otherwise;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Problem(Reply.detail(400, name + " must be a whole number."));
            }
        }

        double qDouble(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return 0;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Problem(Reply.detail(400, name + " must be a number."));
            }
        }

        long id(int group) {
            return Long.parseLong(match.group(group));
        }

        /** This request's URL with another page number. */
        String pageUrl(String root, int page) {
            StringBuilder url = new StringBuilder(root).append(path.substring(1)).append("?page=").append(page);
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (!e.getKey().equals("page")) {
                    url.append('&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                            .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
                }
            }
            return url.toString();
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Function<Request, Reply> handler;

        Route(String method, String path, boolean auth, Function<Request, Reply> handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Backend backend;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;

    BackendServer(Backend backend, GoogleMaps maps, int port) throws IOException {
        this.backend = backend;
        Backend b = backend;
        // ApiEndpoint, in its order; the six methods nothing calls are left out.
        route("POST", "/accounts/customer/otp-login/", false, b::preLogin);
        route("POST", "/accounts/customer/login/", false, b::login);
        route("GET", "/accounts/customer/profile/", true, b::profile);
        route("PUT", "/accounts/customer/profile/", true, b::editProfile);
        route("POST", "/accounts/upload-avatar-image/", true, b::uploadAvatar);
        route("POST", "/accounts/logout/", true, b::logout);
        route("GET", "/areas/vehicles/", true, b::vehicles);
        route("GET", "/trips/promocode/", true, b::checkPromo);
        route("GET", "/locations/favorite/", true, b::favourites);
        route("POST", "/ratings/user/rating/", true, b::rating);
        route("POST", "/trips/delivery/", true, b::createDelivery);
        route("GET", "/trips/delivery-history/", true, b::history);
        route("GET", "/trips/delivery/(\\d+)/", true, b::deliveryInfo);
        route("GET", "/trips/delivery-favorites/", true, b::favouriteDeliveries);
        route("GET", "/trips/delivery-latest/", true, b::latest);
        route("PUT", "/trips/delivery/(\\d+)/delivery-status/", true, b::updateStatus);
        route("PUT", "/trips/delivery/(\\d+)/confirm/", true, b::confirm);
        route("PUT", "/trips/delivery/(\\d+)/favorite/", true, b::favouriteDelivery);
        route("GET", "/trips/rental-packages/", true, b::rentalPackages);
        route("GET", "/pushs/notifications/(\\d+)", true, b::notificationPage);
        route("GET", "/accounts/notifications/", true, b::notifications);
        route("DELETE", "/accounts/notifications/(\\d+)/", true, b::deleteNotification);
        route("DELETE", "/locations/favorite/(\\d+)/", true, b::deleteFavourite);
        route("POST", "/locations/favorite/", true, b::addFavourite);
        route("GET", "/pushs/lastest-popup-notifications/", true, b::popups);
        route("GET", "/pushs/lastest-popup-notifications/(\\d+)/preview", true, b::popup);
        route("POST", "/accounts/notifications/flag/", true, b::flagNotification);
        route("POST", "/locations/search-address/", true, b::searchAddress);
        route("POST", "/locations/get-address/", true, b::addressAt);
        route("POST", "/locations/place-detail/", true, b::placeDetail);
        route("GET", "/accounts/customer/get-driver-map/", true, b::nearestDrivers);
        route("POST", "/trips/delivery/get-estimation/", true, b::estimation);
        route("GET", "/variable-settings/variables/welcome-notificaton/", true, b::variable);
        route("PUT", "/trips/delivery/(\\d+)/add-bonus/", true, b::addBonus);
        route("POST", "/pushs/device-token/", true, b::addDeviceToken);
        // Google's web services (getride.google.url points here) and the files under file_url.
        route("GET", "/maps/api/geocode/json", false, maps::geocode);
        route("GET", "/maps/api/directions/json", false, maps::directions);
        route("GET", "/files/(.+)", false, this::file);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(LocalServices.HOST), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "getride-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    private void route(String method, String path, boolean auth, Function<Request, Reply> handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    void start() {
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private Reply file(Request r) {
        byte[] data = backend.files.get(r.match.group(1));
        if (data == null) {
            return Reply.detail(404, "Not found.");
        }
        String name = r.match.group(1).toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return Reply.bytes(type, data);
    }

    private Reply dispatch(Request r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            r.match = m;
            synchronized (backend) {
                if (route.auth) {
                    r.customer = backend.customerFor(r.header("Authorization"));
                    if (r.customer == null) {
                        return Reply.detail(401, "Invalid token.");
                    }
                }
                try {
                    return route.handler.apply(r);
                } catch (Problem p) {
                    return p.reply;
                }
            }
        }
        return pathKnown ? Reply.detail(405, "Method \"" + r.method + "\" not allowed.") : Reply.detail(404, "Not found.");
    }

    private void serve(HttpExchange exchange) {
        try {
            Reply reply;
            try {
                reply = dispatch(new Request(exchange));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.detail(500, "Server error: " + e);
            }
            if (reply.type != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.type);
            }
            if (reply.body.length == 0) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            exchange.close();
        }
    }
}
