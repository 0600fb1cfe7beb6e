// Stands in for the app's backend (app/glide/options/TravelApi, hosts in ApiHosts): a small HTTP
// server on the JDK that answers every endpoint the app calls in the envelope {code, msg, data},
// from its data files (stubs/backend/data) and from what the app uploads, and serves the survey page
// (data/survey.html) that score/url names. The app reaches it through its custom host setting
// (cache_key_custom_host_type 32767 and cache_key_custom_host_url).
//
// Standalone: java backend.BackendServer [port, default 8080] [data dir, default stubs/backend/data]
// Embedded:   BackendServer server = BackendServer.start(0, "stubs/backend/data"); ... server.getUrl() ... server.stop();
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {

    /** An answer that ends a request with an error code of the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply(0, "ok", data);
        }

        /** Nothing matches the request: success without data, which the app takes as empty. */
        static Reply none() {
            return new Reply(0, "no data", null);
        }

        static Reply fail(int code, String msg) {
            return new Reply(code, msg, null);
        }
    }

    /** The request's parameters, from the query string and a form-encoded body. */
    static final class Req {
        final Map<String, String> params;
        /** The Host header: the host and port the app reached this server at. */
        final String host;

        Req(Map<String, String> params, String host) {
            this.params = params;
            this.host = host;
        }

        String get(String name) {
            return params.get(name);
        }

        String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        String required(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(400, "missing " + name);
            }
            return value.trim();
        }

        int integer(String name) {
            try {
                return Integer.parseInt(required(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad " + name);
            }
        }

        long longValue(String name, long absent) {
            try {
                return params.get(name) == null || params.get(name).isEmpty() ? absent : Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new Fail(410, "bad " + name);
            }
        }

        /** 1 train or 2 flight. */
        int tripType() {
            int type = integer("tripType");
            if (type != 1 && type != 2) {
                throw new Fail(400, "bad tripType");
            }
            return type;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Req, Reply>> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private boolean verbose;

    private BackendServer(int port, String dataDir) throws IOException {
        Catalog catalog = new Catalog(Paths.get(dataDir));
        Services services = new Services(catalog);
        Trips trips = new Trips(catalog, services);
        routes.put("trip/list", trips::list);
        routes.put("trip/latest_trips", trips::latest);
        routes.put("trip/history", trips::history);
        routes.put("trip/detail", trips::detail);
        routes.put("trip/delete", trips::delete);
        routes.put("trip/delete/scan", trips::deleteScan);
        routes.put("trip/change", trips::change);
        routes.put("trip/cancel", trips::cancel);
        routes.put("trip/manual_upload", trips::manualUpload);
        routes.put("trip/auto_upload", trips::autoUpload);
        routes.put("trip/event", trips::event);
        routes.put("trip/train/update_destination", trips::updateDestination);
        routes.put("trip/virus", trips::virus);
        routes.put("trip/first-trip-time", trips::firstTripTime);
        routes.put("virus/banner", trips::banner);
        routes.put("score/action/upload", trips::score);
        routes.put("score/url", trips::surveyUrl);
        routes.put("settings/set", trips::settingsSet);
        routes.put("settings/get", trips::settingsGet);
        routes.put("device_id/update", trips::deviceId);
        routes.put("footprint/sync/calendar", trips::syncCalendar);
        routes.put("footprint/sync/smartrip", trips::syncSmartTrip);
        routes.put("footprint/delete/scan", trips::footprintDeleteScan);
        routes.put("footprint/overview", trips::overview);
        routes.put("footprint/config", trips::footprintConfig);
        routes.put("utils/trainStation/search", services::stationSearch);
        routes.put("utils/trainstop", services::trainStops);
        routes.put("utils/flights", services::flights);
        routes.put("service/weather/v2", services::weather);
        routes.put("service/help", services::embassy);
        routes.put("service/globalsim/product", services::globalSim);
        routes.put("service/plague/live", services::plagueLive);
        routes.put("service/plague/information", services::plagueInfo);
        routes.put("service/guide", services::guide);
        routes.put("service/travelTip", services::travelTip);
        routes.put("service/todoList/template", services::todoTemplate);
        routes.put("service/offline", services::offline);
        routes.put("service/recommend", services::featured);
        routes.put("service/playnecessary", services::playNecessary);
        routes.put("service/recommended_route", services::recommendedRoute);
        routes.put("service/buscard", services::busCard);
        routes.put("service/exchange/rate", services::exchangeRate);
        routes.put("service/exchange/map", services::exchangeMap);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        byte[] surveyPage = Files.readAllBytes(Paths.get(dataDir, "survey.html"));
        server.createContext("/score/page", exchange -> send(exchange, "text/html; charset=utf-8", surveyPage));
        server.setExecutor(executor);
    }

    /** Starts a server on localhost; port 0 takes a free port (see getPort). */
    public static BackendServer start(int port, String dataDir) throws IOException {
        BackendServer backend = new BackendServer(port, dataDir);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the app's custom host setting. */
    public String getUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // "//trip/list" parses as authority "trip" and path "/list": put the two back together.
        String raw = uri.getScheme() == null && uri.getAuthority() != null ? uri.getAuthority() + uri.getPath() : uri.getPath();
        String path = raw.replaceAll("/+", "/").replaceAll("^/|/$", "");
        Reply reply;
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim(), params);
            Function<Req, Reply> route = routes.get(path);
            if (route == null) {
                reply = Reply.fail(400, "unknown path " + path);
            } else {
                synchronized (this) {
                    reply = route.apply(new Req(params, exchange.getRequestHeaders().getFirst("Host")));
                }
            }
        } catch (Fail fail) {
            reply = Reply.fail(fail.code, fail.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.fail(400, String.valueOf(e));
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("msg", reply.msg);
        envelope.put("data", reply.data);
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + reply.code + " " + reply.msg);
        }
        send(exchange, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend/data");
        backend.verbose = true;
        System.out.println("Backend stand-in listening on " + backend.getUrl());
    }
}
