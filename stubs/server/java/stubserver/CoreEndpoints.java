/* Stand-in server: the start's endpoints (app config and the bottom-tab nav config). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class CoreEndpoints {

    private CoreEndpoints() {
    }

    static void register(StubServer s) {
        s.signedRoute("/api/Appconf/getConfig", req -> {
            return StubServer.ok(s.state.get("config"));
        });
        // Tabs in their stored order; a tab whose "enable" is false is left out.
        s.signedRoute("/tenma01bo_settings/app/getNavConf", req -> {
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
