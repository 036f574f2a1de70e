/* Stand-in server: the activity popups the start fetches (ActivityPopupLoader's list). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * POST /Api/Popup/getPopupList (JSON body, optional "position") answers
 * {"code":200,"msg":"success","data":{"list":[ActivityPopupBean...]}}: the stored popups of state
 * "popups" whose start_time..end_time (seconds) include now, of the asked position when the body
 * names one, ordered by sort_id. A request without a valid header answers code 401.
 */
final class PopupEndpoints {

    static final String POPUP_LIST = "/Api/Popup/getPopupList";

    private PopupEndpoints() {
    }

    static void register(StubServer s) {
        s.signedRoute(POPUP_LIST, req -> {
            int position = req.intParam("position", 0);
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> popups = new ArrayList<>();
            for (JsonElement element : s.state.getAsJsonArray("popups")) {
                JsonObject popup = element.getAsJsonObject();
                if (popup.get("start_time").getAsLong() > now || popup.get("end_time").getAsLong() < now) {
                    continue;
                }
                if (position > 0 && popup.get("position").getAsInt() != position) {
                    continue;
                }
                popups.add(popup);
            }
            popups.sort(Comparator.comparingInt(p -> p.has("sort_id") ? p.get("sort_id").getAsInt() : 0));
            JsonArray list = new JsonArray();
            popups.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });
    }
}
