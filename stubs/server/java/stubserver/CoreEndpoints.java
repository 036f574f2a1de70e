/* Stand-in server: the start's endpoints (app config and the bottom-tab nav config). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class CoreEndpoints {

    private CoreEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/api/Appconf/getConfig", req -> {
            if (!Protocol.validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            return StubServer.ok(s.state.get("config"));
        });
        // Tabs in their stored order; a tab whose "enable" is false is left out.
        s.route("/tenma01bo_settings/app/getNavConf", req -> {
            if (!Protocol.validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            JsonArray tabs = new JsonArray();
            for (JsonElement tab : s.state.getAsJsonArray("nav")) {
                if (!tab.getAsJsonObject().has("enable") || tab.getAsJsonObject().get("enable").getAsBoolean()) {
                    tabs.add(tab);
                }
            }
            return StubServer.ok(tabs);
        });
    }
}
