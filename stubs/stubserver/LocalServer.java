package stubserver;

/*
 * Stand-in for the app's servers: the config host (ConfigPreferences.getBaseUrl, config/v2/get-config)
 * and every host key that the config answer names (translater_host, gk_paid, login_host,
 * host_login_otp, host_pmt_subscribe, host_stats_view, host_notification, ...), the PDF download,
 * the YouTube playlist metadata, the IP-location and the notification-report calls. It listens on
 * 127.0.0.1 on a free port and computes each answer from the request, from seed.json beside it and
 * from what the app saved earlier (Api). Payment answers are always unpaid.
 */

import android.content.Context;

import com.config.config.ConfigPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {

    private static HttpServer server;
    private static String baseUrl;
    private static Api api;

    private LocalServer() {
    }

    /** Starts the server once per process and returns its base URL, "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            api = new Api(baseUrl);
            s.createContext("/", LocalServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Starts the server if needed and makes it the app's config host (the pref api_url). */
    public static String pointAppAt(Context context) {
        String base = start();
        ConfigPreferences.setBaseUrl(context, base);
        return base;
    }

    /** The server's state: what the app saved and the OTPs it issued. */
    public static synchronized Api api() {
        start();
        return api;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Api.Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params);
            } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            reply = api.answer(path.startsWith("/") ? path.substring(1) : path, params);
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            reply = Api.Reply.json(500, "{\"status\":\"failure\",\"message\":\"server error\"}");
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params; a file part is recorded as its file name under its field name. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            into.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
