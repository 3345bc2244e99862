/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that
 * holds a catalogue in one data file (catalogue.json beside this file) and computes each answer
 * the screens ask for from it, under the JSON keys the screens read through ShortTable. Reports
 * sent to it are kept in memory.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static io.tables.ShortTable.decode;

public class CatalogueServer {

    /** Paths of the answers whose address is a whole AppConfig setting, not a base and a path. */
    public static final String HOME = "home", LIVE = "live", SUFFIX = "suffix", STREAM_DATA = "data";
    public static final File DEFAULT_DATA = new File("stubs/backend/catalogue.json");

    private final JSONObject catalogue;
    private final byte[] picture;
    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private String base;

    interface Route {
        Object answer(String rest) throws JSONException;
    }

    public CatalogueServer(File dataFile) throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        picture = Files.readAllBytes(new File(dataFile.getParentFile(), "picture.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        routes.put(AppConfig.categoryPath, rest -> categories(229));
        routes.put(AppConfig.categoryPath2, rest -> categories(233));
        routes.put(AppConfig.categoryPath3, rest -> categories(237));
        routes.put(AppConfig.categoryItemsPath, rest -> showsOfCategory(Integer.parseInt(rest)));
        routes.put(AppConfig.categoryItemsPath2, rest -> channelsOfCategory(Integer.parseInt(rest), 311, true));
        routes.put(AppConfig.categoryItemsPath3, rest -> channelsOfCategory(Integer.parseInt(rest), 331, false));
        routes.put(AppConfig.channelsPath, rest -> channelGrid());
        routes.put(AppConfig.channelPath, rest -> channel(Integer.parseInt(rest), 1383));
        routes.put(AppConfig.channelPath2, rest -> channel(Integer.parseInt(rest), 1495));
        routes.put(AppConfig.channelPath3, rest -> channel(Integer.parseInt(rest), 1632));
        routes.put(AppConfig.searchPath, this::search);
        routes.put(AppConfig.imagesPath, rest -> picture);
        routes.put(AppConfig.reportPath, this::report);
        routes.put(HOME, rest -> playList("home", 617));
        routes.put(LIVE, rest -> playList("live", 1085));
        routes.put(SUFFIX, rest -> catalogue.getString("suffix"));
        routes.put(STREAM_DATA, rest -> catalogue.getString("streamData"));
        server.createContext("/", this::handle);
    }

    /** Starts serving and gives the base address, ending in a slash. */
    public String start() {
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports received so far, each the path it was sent to. */
    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Points the app's public server settings at the given base address. */
    public static void pointAppConfigAt(String base) {
        AppConfig.baseUrl = base;
        AppConfig.baseUrl2 = base;
        AppConfig.baseUrl3 = base;
        AppConfig.homeChannelsUrl = base + HOME;
        AppConfig.liveChannelsUrl = base + LIVE;
        AppConfig.streamSuffixUrl3 = base + SUFFIX;
        AppConfig.streamSuffixUrlEe = base + SUFFIX;
        AppConfig.streamSuffixUrl = base + SUFFIX;
        AppConfig.streamSourceUrl = base + STREAM_DATA;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The JDK server reads the request line as ISO-8859-1; the app sends a search word's UTF-8 bytes as they are.
        String path = new String(exchange.getRequestURI().getRawPath().substring(1).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
        byte[] body = null;
        int status = 404;
        String type = "application/json";
        for (Map.Entry<String, Route> route : routes.entrySet()) {
            if (path.startsWith(route.getKey())) {
                try {
                    Object answer = route.getValue().answer(URLDecoder.decode(path.substring(route.getKey().length()), "UTF-8"));
                    if (answer instanceof byte[]) {
                        body = (byte[]) answer;
                        type = "image/png";
                    } else {
                        body = answer.toString().getBytes(StandardCharsets.UTF_8);
                        type = answer instanceof String ? "text/plain" : type;
                    }
                    status = 200;
                } catch (RuntimeException | JSONException e) {
                    status = 400;
                }
                break;
            }
        }
        if (body == null) {
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONArray channels() throws JSONException {
        return catalogue.getJSONArray("channels");
    }

    private JSONObject channelById(int id) throws JSONException {
        for (int i = 0; i < channels().length(); i++) {
            if (channels().getJSONObject(i).getInt("id") == id) {
                return channels().getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no channel " + id);
    }

    private String categoryName(int id) throws JSONException {
        JSONArray categories = catalogue.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getInt("id") == id) {
                return categories.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private String pictureUrl(String file) {
        return base + AppConfig.imagesPath + file;
    }

    /** An answer: its one array of items under the given key (each item's keys follow that key). */
    private static JSONObject list(int key, JSONArray items) throws JSONException {
        return new JSONObject().put(decode(key), items);
    }

    private JSONObject categories(int key) throws JSONException {
        JSONArray categories = catalogue.getJSONArray("categories"), items = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            items.put(new JSONObject().put(decode(key + 1), pictureUrl(category.getString("image")))
                    .put(decode(key + 2), category.getInt("id")).put(decode(key + 3), category.getString("name")));
        }
        return list(key, items);
    }

    private JSONObject showsOfCategory(int categoryId) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < channels().length(); i++) {
            JSONObject channel = channels().getJSONObject(i);
            if (channel.getInt("category") == categoryId) {
                items.put(new JSONObject().put(decode(242), channel.getInt("id")).put(decode(243), channel.getString("name"))
                        .put(decode(244), pictureUrl(channel.getString("logo"))).put(decode(245), channel.getString("stream")));
            }
        }
        return list(241, items);
    }

    private JSONObject channelsOfCategory(int categoryId, int key, boolean withStream) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < channels().length(); i++) {
            JSONObject channel = channels().getJSONObject(i);
            if (channel.getInt("category") == categoryId) {
                JSONObject item = new JSONObject().put(decode(key + 1), channel.getInt("id"))
                        .put(decode(key + 2), channel.getString("name")).put(decode(key + 3), channel.getString("logo"))
                        .put(decode(key + 4), channel.getString("details"));
                items.put(withStream ? item.put(decode(key + 5), channel.getString("stream")) : item);
            }
        }
        return list(key, items);
    }

    private JSONObject channelGrid() throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < channels().length(); i++) {
            JSONObject channel = channels().getJSONObject(i);
            items.put(new JSONObject().put(decode(611), channel.getInt("id")).put(decode(612), channel.getString("name"))
                    .put(decode(613), channel.getString("stream")).put(decode(614), channel.getString("player"))
                    .put(decode(615), channel.getString("details")));
        }
        return list(610, items);
    }

    /** The home or live list: the channels flagged so in the data. */
    private JSONObject playList(String flag, int key) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < channels().length(); i++) {
            JSONObject channel = channels().getJSONObject(i);
            if (channel.optBoolean(flag)) {
                items.put(new JSONObject().put(decode(key + 1), channel.getInt("id")).put(decode(key + 2), channel.getString("name"))
                        .put(decode(key + 3), channel.getString("stream")).put(decode(key + 4), channel.getString("player"))
                        .put(decode(key + 5), channel.getString("details")));
            }
        }
        return list(key, items);
    }

    /** One channel with its related channels; keys as SingleChannelActivity, 3 and Ee read them. */
    private JSONObject channel(int id, int key) throws JSONException {
        JSONObject channel = channelById(id);
        JSONArray related = new JSONArray(), ids = channel.getJSONArray("related");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject other = channelById(ids.getInt(i));
            related.put(new JSONObject().put(decode(key + 7), String.valueOf(other.getInt("id")))
                    .put(decode(key + 8), other.getString("name")).put(decode(key + 9), pictureUrl(other.getString("logo"))));
        }
        JSONObject item = new JSONObject().put(decode(key + 1), id).put(decode(key + 2), channel.getString("name"))
                .put(decode(key + 3), channel.getString("stream")).put(decode(key + 4), channel.getString("details"))
                .put(decode(key + 5), channel.getString("logo")).put(decode(key + 6), related);
        return list(key, new JSONArray().put(item));
    }

    private JSONObject search(String query) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < channels().length(); i++) {
            JSONObject channel = channels().getJSONObject(i);
            if (channel.getString("name").toLowerCase().contains(query.toLowerCase())) {
                items.put(new JSONObject().put(decode(1298), channel.getInt("id"))
                        .put(decode(1299), categoryName(channel.getInt("category"))).put(decode(1300), channel.getString("name"))
                        .put(decode(1301), pictureUrl(channel.getString("logo"))).put(decode(1302), channel.getString("stream")));
            }
        }
        return list(1297, items);
    }

    /** Keeps the report and answers with a message naming the reported channel. */
    private JSONObject report(String rest) throws JSONException {
        String marker = decode(1273);
        int channelId = Integer.parseInt(rest.substring(rest.lastIndexOf(marker) + marker.length()));
        String name = channelById(channelId).getString("name");
        reports.add(rest);
        return list(1277, new JSONArray().put(new JSONObject().put(decode(1278), "Report received for " + name)));
    }
}
