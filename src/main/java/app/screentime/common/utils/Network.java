/*
 * All three public calls go through request. It opens a connection to the URL (rewritten by
 * serverUrl when the property is set), writes a JSON body only when one is given, and reads the
 * full response as UTF-8 text if the status is 2xx. postJson and getJson then turn that text into
 * the requested type with one shared Gson instance in parse. Every failure is logged under the
 * "network" tag and is not thrown to the caller.
 */
package app.screentime.common.utils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.utils.Logger;

/**
 * HTTP calls of the workers: JSON through Gson, or the page as text. Each returns null when the
 * request fails (no connection, an HTTP error, a body that does not parse).
 * The system property "screentime.server" (e.g. http://localhost:8181) sends every request to that
 * server instead of the URL's own host, with the same path and query.
 */
public final class Network {

    public static final String SERVER_PROPERTY = "screentime.server";

    private static final Gson gson = new Gson();

    private Network() {
    }

    public static <T> T postJson(String url, Object body, Class<T> type) {
        String response = request(url, "POST", gson.toJson(body));
        return response == null ? null : parse(response, type);
    }

    public static <T> T getJson(String url, Class<T> type) {
        String response = request(url, "GET", null);
        return response == null ? null : parse(response, type);
    }

    public static String getText(String url) {
        return request(url, "GET", null);
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            // Gson reports malformed JSON as a RuntimeException, so this catch turns a broken body
            // into null rather than a crash.
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.log("network", "bad response: " + e);
            return null;
        }
    }

    private static String request(String url, String method, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) serverUrl(url).openConnection();
            connection.setRequestMethod(method);
            // Connecting and reading each give up after 15 seconds, and the exception this throws
            // ends in the catch below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Only postJson passes a body. GET requests never open the output stream.
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // A status outside 200–299, such as 404 or 500, is logged with its code and gives
            // null, and the error body is not read.
            if (code < 200 || code >= 300) {
                Logger.log("network", method + " " + url + " -> " + code);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // The body is copied in 8 KB chunks and decoded only once at the end, so a
                // multi-byte character split across two chunks still decodes correctly.
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Logger.log("network", method + " " + url + " failed: " + e);
            return null;
        } finally {
            // The connection is disconnected on both success and failure. It stays null only if
            // opening it failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static URL serverUrl(String url) throws Exception {
        URL target = new URL(url);
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset, so requests go to the URL's own host.
        if (server == null || server.isEmpty()) {
            return target;
        }
        return new URL(new URL(server), target.getFile());
    }
}
