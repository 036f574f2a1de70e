/* Stand-in server: the Discover (tm_own_find) page layouts. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GET /api/Discover/getAdvancedLayoutInfo?pageID=ID answers the stored page of that id from
 * state "discoverPages" ({id, type, title, components[]}) as
 * {"code":200,"msg":"success","data":{"id","type","title","param"}}, where param is the page's
 * components (AdvancedStyleData objects) as a JSON string. No pageID answers code 400, an unknown
 * one 404, a request without a valid header 401.
 */
final class DiscoverEndpoints {

    static final String LAYOUT_INFO = "/api/Discover/getAdvancedLayoutInfo";

    private DiscoverEndpoints() {
    }

    static void register(StubServer s) {
        s.signedRoute(LAYOUT_INFO, req -> {
            String pageID = req.param("pageID", "");
            if (pageID.isEmpty()) {
                return StubServer.fail(400, "pageID missing");
            }
            JsonObject page = findPage(s, pageID);
            if (page == null) {
                return StubServer.fail(404, "no discover page " + pageID);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", page.get("id").getAsString());
            data.addProperty("type", page.get("type").getAsInt());
            if (page.has("title")) {
                data.add("title", page.get("title"));
            }
            data.addProperty("param", StubServer.GSON.toJson(page.getAsJsonArray("components")));
            return StubServer.ok(data);
        });
    }

    private static JsonObject findPage(StubServer s, String pageID) {
        for (JsonElement element : s.state.getAsJsonArray("discoverPages")) {
            JsonObject page = element.getAsJsonObject();
            if (pageID.equals(page.get("id").getAsString())) {
                return page;
            }
        }
        return null;
    }
}
