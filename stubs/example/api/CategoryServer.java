// Stand-in for the category server https://api.example that QueryPackageCategoryWorker and
// QueryCategoryDisplayLabelWorker ask, and for the Play Store app page
// (https://play.google.com/store/apps/details?id=..&hl=..) whose category links the second worker reads
// for localized titles. It looks everything up in the data file categories.json beside this file:
// the packages with their Play category, developer and age rating, and the categories with the category
// each one maps to and its titles per language.
// The app's URLs stay as written; -Dscreentime.server=http://localhost:<port> makes
// app.screentime.common.utils.Network send them here.
// Run: java example.api.CategoryServer [port] [data file]   (gson on the class path)
package example.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class CategoryServer {

    private static final Gson gson = new Gson();

    static final class Data {
        List<Category> categories = new ArrayList<>();
        List<PackageInfo> packages = new ArrayList<>();

        Category category(String key) {
            for (Category category : categories) {
                if (category.key.equals(key)) {
                    return category;
                }
            }
            return null;
        }

        PackageInfo packageInfo(String packageName) {
            for (PackageInfo info : packages) {
                if (info.packageName.equals(packageName)) {
                    return info;
                }
            }
            return null;
        }

        // The category the app files a package under: the one its Play category maps to
        String mappedCategory(String key) {
            Category category = category(key);
            return category == null || category.mapsTo == null ? key : category.mapsTo;
        }
    }

    static final class Category {
        String key;
        @SerializedName("maps_to")
        String mapsTo;
        Map<String, String> titles = new HashMap<>();

        // Title for a locale such as "de_DE": the locale, then its language, then English
        String title(String locale) {
            String title = titles.get(locale);
            if (title == null && locale != null) {
                title = titles.get(locale.split("[_-]")[0]);
            }
            return title != null ? title : titles.getOrDefault("en", key);
        }
    }

    static final class PackageInfo {
        @SerializedName("package_name")
        String packageName;
        String category;
        String developer;
        @SerializedName("age_rating")
        String ageRating;
    }

    private CategoryServer() {
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/query_package_info", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            JsonObject request;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                request = gson.fromJson(reader, JsonObject.class);
            } catch (JsonParseException e) {
                request = null;
            }
            if (request == null || !request.has("packages") || !request.get("packages").isJsonArray()) {
                send(exchange, 400, "application/json", "{\"code\":0,\"error_message\":\"packages missing\"}");
                return;
            }
            LinkedHashSet<String> names = new LinkedHashSet<>();
            request.getAsJsonArray("packages").forEach(name -> names.add(name.getAsString()));
            Data data = load(dataFile);
            List<Map<String, String>> infos = new ArrayList<>();
            List<String> noResult = new ArrayList<>();
            for (String name : names) {
                PackageInfo info = data.packageInfo(name);
                if (info == null) {
                    noResult.add(name);
                    continue;
                }
                String category = data.mappedCategory(info.category);
                Category mapped = data.category(category);
                Map<String, String> answer = new HashMap<>();
                answer.put("package_name", info.packageName);
                answer.put("category", category);
                answer.put("category_display_name", mapped != null ? mapped.title("en") : category);
                answer.put("developer", info.developer);
                answer.put("age_rating", info.ageRating);
                infos.add(answer);
            }
            Map<String, Object> response = new HashMap<>();
            response.put("code", 1);
            response.put("data", infos);
            response.put("no_result_packages", noResult);
            send(exchange, 200, "application/json", gson.toJson(response));
        });
        server.createContext("/get_category_map", exchange -> {
            List<Map<String, String>> pairs = new ArrayList<>();
            Data data = load(dataFile);
            for (Category category : data.categories) {
                Map<String, String> pair = new HashMap<>();
                pair.put("key", category.key);
                pair.put("value", data.mappedCategory(category.key));
                pairs.add(pair);
            }
            Map<String, Object> response = new HashMap<>();
            response.put("code", 1);
            response.put("data", pairs);
            send(exchange, 200, "application/json", gson.toJson(response));
        });
        server.createContext("/store/apps/details", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Data data = load(dataFile);
            PackageInfo app = data.packageInfo(query.getOrDefault("id", ""));
            if (app == null) {
                send(exchange, 404, "text/html", "<html><body>Not Found</body></html>");
                return;
            }
            String locale = query.get("hl");
            // The page title here is the bare package name, unlike the Play Store, which titles an
            // app page with the app's own name followed by "Apps on Google Play".
            StringBuilder page = new StringBuilder("<html><head><title>")
                    .append(escape(app.packageName)).append("</title></head><body>\n<div>")
                    .append(escape(app.developer)).append("</div>\n");
            for (Category category : data.categories) {
                page.append("<a href=\"/store/apps/category/").append(category.key).append("\" title=\"")
                        .append(escape(category.title(locale))).append("\">")
                        .append(escape(category.title(locale))).append("</a>\n");
            }
            page.append("</body></html>\n");
            send(exchange, 200, "text/html; charset=utf-8", page.toString());
        });
        server.start();
        return server;
    }

    private static Data load(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Data.class);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                String[] pair = part.split("=", 2);
                query.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/example/api/categories.json");
        HttpServer server = start(port, dataFile);
        System.out.println("category server on port " + server.getAddress().getPort());
    }
}
