/* Stand-in server: the local-news (tm_qing_news) module and the content modules' app config. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Routes of the news module (app side: tm_qing_news.network.Api and devkit.ServerConfig), computed
 * from the state keys "qingAppConfig", "qingCategories" ({plate_id, plate_name, parent_id,
 * build_type, is_other, type_name, is_show, ...}), "qingInformation" ({information_id, plate_id,
 * information_title, key_words, type, is_hot_search, scan_num, ...}), "qingSearchConfig",
 * "qingSettings"; "qingLogs" collects the posted start/exit logs. Every route but getConf (which
 * the app fetches unsigned) answers 401 without a valid signed header.
 * <ul>
 * <li>GET fcinformation/AppConfig/getConf?config_id: the config of that id, as {config_id, config_json}.</li>
 * <li>GET fcinformation/Plate/getCategory?build_type: the top channels (parent_id 0) of that home
 * page (build_type absent = 0).</li>
 * <li>GET fcinformation/Plate/getCategoryByPlateId?plate_id: the sub-channels of a plate.</li>
 * <li>GET fcinformation/Information/getList?plate_id&page&size: a plate's items, a page.</li>
 * <li>GET fcinformation/Information/getOne?information_id: one item (404 when unknown).</li>
 * <li>GET fcinformation/Information/search?keyword&type&page&size: items whose title or key words
 * contain the keyword (ignoring case), of that type when one is given.</li>
 * <li>GET fcinformation/Search/getHotSearch(2): the items marked hot, most read first (2: as a
 * paged object {total, current_page, list}).</li>
 * <li>GET fcinformation/Search/getSearchConfig, fcinformation/Setting/getSetting.</li>
 * <li>POST log/saveall (Time and Victoria headers required): stores the posted records.</li>
 * </ul>
 */
final class QingNewsEndpoints {

    private QingNewsEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/fcinformation/AppConfig/getConf", req -> {
            // devkit.ServerConfig fetches this without the signed header.
            int id = req.intParam("config_id", 1);
            for (JsonElement e : s.state.getAsJsonArray("qingAppConfig")) {
                JsonObject config = e.getAsJsonObject();
                if (config.get("config_id").getAsInt() == id) {
                    return StubServer.ok(config);
                }
            }
            return StubServer.fail(404, "no app config " + id);
        });
        s.signedRoute("/fcinformation/Plate/getCategory", req -> {
            int buildType = req.intParam("build_type", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("qingCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (intOf(c, "parent_id") == 0 && intOf(c, "build_type") == buildType) {
                    list.add(c);
                }
            }
            return StubServer.ok(list);
        });
        s.signedRoute("/fcinformation/Plate/getCategoryByPlateId", req -> {
            int plateId = req.intParam("plate_id", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("qingCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (intOf(c, "parent_id") == plateId) {
                    list.add(c);
                }
            }
            return StubServer.ok(list);
        });
        s.signedRoute("/fcinformation/Information/getList", req -> {
            int plateId = req.intParam("plate_id", -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
                if (intOf(e.getAsJsonObject(), "plate_id") == plateId) {
                    found.add(e.getAsJsonObject());
                }
            }
            return StubServer.ok(page(found, req));
        });
        s.signedRoute("/fcinformation/Information/getOne", req -> {
            int id = req.intParam("information_id", -1);
            for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
                if (intOf(e.getAsJsonObject(), "information_id") == id) {
                    return StubServer.ok(e);
                }
            }
            return StubServer.fail(404, "no information " + id);
        });
        s.signedRoute("/fcinformation/Information/search", req -> {
            String keyword = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
            String type = req.param("type", "");
            if (keyword.isEmpty()) {
                return StubServer.fail(400, "keyword missing");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
                JsonObject item = e.getAsJsonObject();
                String text = (strOf(item, "information_title") + " " + strOf(item, "key_words")).toLowerCase(Locale.ROOT);
                if (text.contains(keyword) && (type.isEmpty() || type.equals(String.valueOf(intOf(item, "type"))))) {
                    found.add(item);
                }
            }
            return StubServer.ok(page(found, req));
        });
        s.signedRoute("/fcinformation/Search/getHotSearch", req -> {
            return StubServer.ok(hot(s));
        });
        s.signedRoute("/fcinformation/Search/getHotSearch2", req -> {
            JsonArray hot = hot(s);
            JsonObject data = new JsonObject();
            data.addProperty("total", hot.size());
            data.addProperty("per_page", hot.size());
            data.addProperty("current_page", 1);
            data.addProperty("last_page", 1);
            data.add("list", hot);
            return StubServer.ok(data);
        });
        s.signedRoute("/fcinformation/Search/getSearchConfig", req -> {
            return StubServer.ok(s.state.getAsJsonArray("qingSearchConfig"));
        });
        s.signedRoute("/fcinformation/Setting/getSetting", req -> {
            return StubServer.ok(s.state.getAsJsonArray("qingSettings"));
        });
        s.signedRoute("/log/saveall", req -> {
            if (req.header("time") == null || req.header("victoria") == null) {
                return StubServer.fail(403, "log signature missing");
            }
            JsonElement body = JsonParser.parseString(req.body.isEmpty() ? "[]" : req.body);
            if (!body.isJsonArray()) {
                return StubServer.fail(400, "a list of logs expected");
            }
            synchronized (s.state) {
                if (!s.state.has("qingLogs")) {
                    s.state.add("qingLogs", new JsonArray());
                }
                s.state.getAsJsonArray("qingLogs").addAll(body.getAsJsonArray());
            }
            return StubServer.ok(body.getAsJsonArray().size());
        });
    }

    /** The items marked is_hot_search, most read (scan_num) first, in the hot-list row shape. */
    private static JsonArray hot(StubServer s) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
            if (intOf(e.getAsJsonObject(), "is_hot_search") == 1) {
                hot.add(e.getAsJsonObject());
            }
        }
        hot.sort((a, b) -> Integer.compare(intOf(b, "scan_num"), intOf(a, "scan_num")));
        JsonArray list = new JsonArray();
        for (JsonObject item : hot) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"information_id", "information_title", "key_words", "intro", "url",
                    "resource", "scan_num", "type"}) {
                if (item.has(key)) {
                    entry.add(key, item.get(key));
                }
            }
            if (!entry.has("url")) {
                entry.addProperty("url", strOf(item, "h5url"));
            }
            entry.addProperty("id", intOf(item, "information_id"));
            entry.addProperty("title", strOf(item, "information_title"));
            entry.addProperty("is_hot_search", 1);
            list.add(entry);
        }
        return list;
    }

    private static JsonArray page(List<JsonObject> items, StubServer.Request req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("size", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            list.add(items.get(i));
        }
        return list;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String strOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
