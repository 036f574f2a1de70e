/* Stand-in server: the news tab's lists (tm_news home, channels, lists, local news, search, top list) and the subscriptions (tm_subscribe). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Routes of tm_news.model.NewsModelImpl for the lists and of tm_subscribe.model.SubscribeModelImpl
 * (JSON bodies, signed header, the member's "token" header; follows need a login, else 501).
 * State keys: "newsConfig" (the top-level config), "newsChannels" (the channel tree, ColumnBean
 * form; "list_type": "type" marks a channel shown as blocks), "newsBlocks" ({channel_id, type_id,
 * type_name, data_type, small_style_one, ...}: the blocks of such a channel, each filled with the
 * articles of its type_id), "newsArticles" (NewArticleListBean form, with type_id, subscribe_id,
 * location_code, marks, recommend), "newsSubscribes" ({subscribeId, name, headLogo, introOne,
 * typeId, typeName, articleNum}), "newsSubscribeFollows" ({"subscribe id": [member ids]}),
 * "newsWeather".
 * <ul>
 * <li>tmnews/config/getConfigList: the top-level config.</li>
 * <li>tmnews/type/getOneTypeList, getChannelList: {list: channels}.</li>
 * <li>tmnews/article/getTypeArticleListV3 {type_id, index, page_size, mark, location_code,
 * article_modes}: a block channel's first page is {type: "type", list: its blocks}; any other channel
 * (type_id 0: every channel) pages its articles, newest first, of those modes, that mark and location
 * when given: {type: "article", list, totalPage}.</li>
 * <li>tmnews/article/getIndexAndSearchV3 {index, page_size, keyword}: without keyword the
 * recommended articles; with one the articles, subscriptions and audio / video items whose
 * title or name holds it: {list, subscribe_list, av_list}.</li>
 * <li>tmnews/article/getArticleListByMarks {mark}, getTopArticleList (most read ten).</li>
 * <li>tmnews/subscribe/getSubscribeArticleListByType {subscribe_id, page, page_size}: "-99" the
 * articles of the member's followed subscriptions, "-88" of all subscriptions, else of one;
 * getSubscribeFollowArticleList {page, page_size}: the followed ones'.</li>
 * <li>tmnews/lbs/getWeather: the weather.</li>
 * <li>tmsubscribe/follow/followSubscribe, unFollowSubscribe {subscribe_id}; getMyFollowedSubscribeList
 * {list}; tmsubscribe/subscribe/getSubscribeListByIds {ids}, getSubscribeList {type_id: 0 all}
 * ({list}), getChangeABatchSubscribeList (the next three not followed, data: [...]).</li>
 * </ul>
 */
final class NewsEndpoints {

    private static final int BATCH = 3;

    private NewsEndpoints() {
    }

    static void register(StubServer s) {
        s.signedRoute("tmnews/config/getConfigList", req -> StubServer.ok(s.stateObject("newsConfig")));
        s.signedRoute("tmnews/type/getOneTypeList", req -> StubServer.ok(channels(s)));
        s.signedRoute("tmnews/type/getChannelList", req -> StubServer.ok(channels(s)));
        s.signedRoute("tmnews/article/getTypeArticleListV3", req -> {
            int typeId = req.intParam("type_id", 0);
            JsonObject channel = find(s.stateArray("newsChannels"), typeId);
            if (channel != null && "type".equals(str(channel, "list_type"))) {
                JsonObject data = new JsonObject();
                data.addProperty("type", "type");
                data.add("list", req.intParam("index", 1) == 1 ? blocks(s, typeId) : new JsonArray());
                data.addProperty("totalPage", 1);
                return StubServer.ok(data);
            }
            String mark = req.param("mark", "");
            String location = req.param("location_code", "");
            String modes = "," + req.param("article_modes", "") + ",";
            return StubServer.ok(page(articles(s, a -> (typeId == 0 || intOf(a, "type_id") == typeId)
                    && (",,".equals(modes) || modes.contains("," + intOf(a, "article_mode") + ","))
                    && (mark.isEmpty() || str(a, "marks").contains(mark))
                    && (location.isEmpty() || location.equals(str(a, "location_code")))), req, "index"));
        });
        s.signedRoute("tmnews/article/getIndexAndSearchV3", req -> {
            String keyword = req.param("keyword", "").toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                return StubServer.ok(page(articles(s, a -> intOf(a, "recommend") == 1), req, "index"));
            }
            JsonObject data = page(articles(s, a -> str(a, "title").toLowerCase(Locale.ROOT).contains(keyword)), req, "index");
            JsonArray av = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("list")) {
                int mode = intOf(e.getAsJsonObject(), "article_mode");
                if (mode == 2 || mode == 10) {
                    av.add(e);
                }
            }
            data.add("av_list", av);
            JsonArray subscribes = new JsonArray();
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            for (JsonElement e : s.stateArray("newsSubscribes")) {
                if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(keyword)) {
                    subscribes.add(subscribe(s, e.getAsJsonObject(), member));
                }
            }
            data.add("subscribe_list", subscribes);
            return StubServer.ok(data);
        });
        s.signedRoute("tmnews/article/getArticleListByMarks", req -> {
            String mark = req.param("mark", "");
            return StubServer.ok(page(articles(s, a -> !mark.isEmpty() && str(a, "marks").contains(mark)), req, "page"));
        });
        s.signedRoute("tmnews/article/getTopArticleList", req -> {
            List<JsonObject> all = articles(s, a -> true);
            all.sort(Comparator.comparingInt((JsonObject a) -> intOf(a, "read_num")).reversed());
            JsonObject data = new JsonObject();
            data.add("list", StubServer.GSON.toJsonTree(all.subList(0, Math.min(10, all.size()))));
            return StubServer.ok(data);
        });
        s.signedRoute("tmnews/subscribe/getSubscribeArticleListByType", req -> {
            String subscribeId = req.param("subscribe_id", "");
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            List<Integer> followed = followedIds(s, member);
            return StubServer.ok(page(articles(s, a -> intOf(a, "subscribe_id") > 0 && ("-88".equals(subscribeId)
                    || ("-99".equals(subscribeId) ? followed.contains(intOf(a, "subscribe_id"))
                    : subscribeId.equals(String.valueOf(intOf(a, "subscribe_id")))))), req, "page"));
        });
        s.signedRoute("tmnews/subscribe/getSubscribeFollowArticleList", req -> {
            List<Integer> followed = followedIds(s, LoginEndpoints.userOfToken(s, req));
            return StubServer.ok(page(articles(s, a -> followed.contains(intOf(a, "subscribe_id"))), req, "page"));
        });
        s.signedRoute("tmnews/lbs/getWeather", req -> StubServer.ok(s.stateObject("newsWeather")));

        s.signedRoute("tmsubscribe/follow/followSubscribe", req -> follow(s, req, true));
        s.signedRoute("tmsubscribe/follow/unFollowSubscribe", req -> follow(s, req, false));
        s.signedRoute("tmsubscribe/follow/getMyFollowedSubscribeList", req -> {
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            List<Integer> followed = followedIds(s, member);
            return StubServer.ok(subscribes(s, member, sub -> followed.contains(intOf(sub, "subscribeId"))));
        });
        s.signedRoute("tmsubscribe/subscribe/getSubscribeListByIds", req -> {
            List<String> ids = List.of(req.param("ids", "").split(","));
            return StubServer.ok(subscribes(s, LoginEndpoints.userOfToken(s, req), sub -> ids.contains(String.valueOf(intOf(sub, "subscribeId")))));
        });
        s.signedRoute("tmsubscribe/subscribe/getSubscribeList", req -> {
            int typeId = req.intParam("type_id", 0);
            return StubServer.ok(subscribes(s, LoginEndpoints.userOfToken(s, req), sub -> typeId == 0 || intOf(sub, "typeId") == typeId));
        });
        s.signedRoute("tmsubscribe/subscribe/getChangeABatchSubscribeList", req -> {
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            List<Integer> followed = followedIds(s, member);
            JsonArray candidates = subscribes(s, member, sub -> !followed.contains(intOf(sub, "subscribeId"))).getAsJsonArray("list");
            JsonArray batch = new JsonArray();
            synchronized (s.state) {
                int start = s.state.has("newsSubscribeBatch") ? s.state.get("newsSubscribeBatch").getAsInt() : 0;
                for (int i = 0; i < Math.min(BATCH, candidates.size()); i++) {
                    batch.add(candidates.get((start + i) % candidates.size()));
                }
                s.state.addProperty("newsSubscribeBatch", candidates.size() == 0 ? 0 : (start + BATCH) % candidates.size());
            }
            return StubServer.ok(batch);
        });
    }

    private interface Filter {
        boolean test(JsonObject o);
    }

    private static JsonObject channels(StubServer s) {
        JsonObject data = new JsonObject();
        data.add("list", s.stateArray("newsChannels"));
        return data;
    }

    /** The channel (or second-level column) of this type id. */
    private static JsonObject find(JsonArray channels, int typeId) {
        for (JsonElement e : channels) {
            JsonObject c = e.getAsJsonObject();
            if (intOf(c, "type_id") == typeId) {
                return c;
            }
            if (c.has("relation_type_list")) {
                JsonObject child = find(c.getAsJsonArray("relation_type_list"), typeId);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The blocks of a channel, each with the articles of its column. */
    private static JsonArray blocks(StubServer s, int channelId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.stateArray("newsBlocks")) {
            JsonObject block = e.getAsJsonObject();
            if (intOf(block, "channel_id") == channelId) {
                JsonObject row = block.deepCopy();
                int typeId = intOf(block, "type_id");
                row.add("article_list", StubServer.GSON.toJsonTree(articles(s, a -> intOf(a, "type_id") == typeId)));
                list.add(row);
            }
        }
        return list;
    }

    /**
     * The articles that pass, newest first, each with its is_subscribe (1 for a subscription's
     * article): the detail screens take it from the card and ask for the article once.
     */
    private static List<JsonObject> articles(StubServer s, Filter filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.stateArray("newsArticles")) {
            if (filter.test(e.getAsJsonObject())) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if (!item.has("is_subscribe")) {
                    item.addProperty("is_subscribe", intOf(item, "subscribe_id") > 0 ? 1 : 0);
                }
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject a) -> intOf(a, "publish_time")).reversed());
        return found;
    }

    /** A page of the items ({list, totalPage, type: "article"}, each as NewsReadingEndpoints.shown gives it), page number from pageKey (1 first). */
    private static JsonObject page(List<JsonObject> items, StubServer.Request req, String pageKey) {
        int page = Math.max(1, req.intParam(pageKey, 1));
        int size = Math.max(1, req.intParam("page_size", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            list.add(NewsReadingEndpoints.shown(req, items.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "article");
        data.add("list", list);
        data.addProperty("totalPage", Math.max(1, (items.size() + size - 1) / size));
        return data;
    }

    private static List<Integer> followedIds(StubServer s, JsonObject member) {
        List<Integer> ids = new ArrayList<>();
        if (member != null) {
            JsonPrimitive me = new JsonPrimitive(member.get("member_id").getAsInt());
            for (String id : s.stateObject("newsSubscribeFollows").keySet()) {
                if (s.stateObject("newsSubscribeFollows").getAsJsonArray(id).contains(me)) {
                    ids.add(Integer.parseInt(id));
                }
            }
        }
        return ids;
    }

    /** A subscription as the app reads it: its follower count and whether the member follows it. */
    private static JsonObject subscribe(StubServer s, JsonObject sub, JsonObject member) {
        JsonObject out = sub.deepCopy();
        JsonArray followers = s.stateObject("newsSubscribeFollows").getAsJsonArray(String.valueOf(intOf(sub, "subscribeId")));
        out.addProperty("followNum", followers == null ? 0 : followers.size());
        out.addProperty("isFollow", followedIds(s, member).contains(intOf(sub, "subscribeId")) ? 1 : 0);
        return out;
    }

    private static JsonObject subscribes(StubServer s, JsonObject member, Filter filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.stateArray("newsSubscribes")) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(subscribe(s, e.getAsJsonObject(), member));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static Object follow(StubServer s, StubServer.Request req, boolean follow) {
        JsonObject member = LoginEndpoints.userOfToken(s, req);
        if (member == null) {
            return StubServer.fail(501, "请先登录");
        }
        String id = String.valueOf(req.intParam("subscribe_id", 0));
        synchronized (s.state) {
            JsonObject follows = s.stateObject("newsSubscribeFollows");
            if (!follows.has(id)) {
                follows.add(id, new JsonArray());
            }
            JsonPrimitive me = new JsonPrimitive(member.get("member_id").getAsInt());
            follows.getAsJsonArray(id).remove(me);
            if (follow) {
                follows.getAsJsonArray(id).add(me);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_follow", follow ? 1 : 0);
            return StubServer.ok(data);
        }
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
