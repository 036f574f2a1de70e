/*
 * Stores channel lists per channel type as Gson JSON in one private SharedPreferences file, under
 * three keys. type_all holds the server's full list, type_my holds the user's chosen plate ids in
 * order, and type_known holds the plate ids present in type_all when the user last saved.
 * getChannelWarp combines these: saved ids come first in saved order, and unchosen channels that
 * were known go to the other list. Channels unknown at save time are appended to the user's list.
 * saveMyChannel reads type_all, so saveAllChannel must already have stored the list for the known
 * set to be complete.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's channel choice per channel type ("video"): the server's channel list is stored as it
 * comes; the user's own channels (order kept) and the channels known when the user chose them are
 * stored by plate id. Channels the server adds later join the user's channels at the end.
 */
public class ChannelUtils {

    private static final String SP_NAME = "live_xm_channels";
    private static final Gson GSON = new Gson();

    /** The user's channels and the other channels they can add. */
    public static class ChannelWarp {
        public List<VideoCategory> myChannel = new ArrayList<>();
        public List<VideoCategory> otherChannel = new ArrayList<>();
    }

    private static SharedPreferences sp(Context context) {
        // All methods share this one file, and each key is the channel type plus a suffix, so each
        // type keeps its own three entries.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the server's channel list of the type. A null list is not stored. */
    public static void saveAllChannel(Context context, List<VideoCategory> all, String type) {
        if (context == null || all == null) {
            return;
        }
        sp(context).edit().putString(type + "_all", GSON.toJson(all)).apply();
    }

    /** Stores the user's channels (in their order) and marks every current channel as known. */
    public static void saveMyChannel(Context context, String type, List<VideoCategory> myChannel) {
        // A null myChannel throws. An empty one stores an empty id list, which getChannelWarp
        // treats as a saved choice of no channels, so every known channel then lands in
        // otherChannel.
        List<Integer> my = new ArrayList<>();
        for (VideoCategory category : myChannel) {
            my.add(category.getPlate_id());
        }
        List<Integer> known = new ArrayList<>();
        // Known ids come from the stored server list, not from myChannel, so a channel the user
        // left out is marked known and stays on the other side.
        for (VideoCategory category : getAllChannel(context, type)) {
            known.add(category.getPlate_id());
        }
        sp(context).edit().putString(type + "_my", GSON.toJson(my)).putString(type + "_known", GSON.toJson(known)).apply();
    }

    public static List<VideoCategory> getAllChannel(Context context, String type) {
        String json = sp(context).getString(type + "_all", null);
        List<VideoCategory> list = json == null ? null : GSON.fromJson(json, new TypeToken<List<VideoCategory>>() {
        }.getType());
        // Answers an empty list, never null, when nothing is stored or the stored JSON is the
        // literal null.
        return list == null ? new ArrayList<>() : list;
    }

    private static List<Integer> getIds(Context context, String key) {
        String json = sp(context).getString(key, null);
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

    /**
     * Splits the channels (head, or the stored server list when head is null) into the user's and
     * the others. Without a stored choice every channel is the user's, in the server's order.
     */
    public static ChannelWarp getChannelWarp(Context context, String type, List<VideoCategory> head) {
        ChannelWarp warp = new ChannelWarp();
        List<VideoCategory> all = head != null ? head : getAllChannel(context, type);
        // Null means the user never saved a choice, which is handled differently from a saved
        // empty list.
        List<Integer> my = getIds(context, type + "_my");
        if (my == null) {
            warp.myChannel.addAll(all);
            return warp;
        }
        List<Integer> knownList = getIds(context, type + "_known");
        Set<Integer> known = knownList == null ? new HashSet<>() : new HashSet<>(knownList);
        // Walking the saved ids rather than the channels keeps the user's order. Ids missing from
        // the list are skipped, and a saved id that appears twice adds its channel twice.
        for (Integer id : my) {
            for (VideoCategory category : all) {
                if (category.getPlate_id() == id) {
                    warp.myChannel.add(category);
                    break;
                }
            }
        }
        // For example, saved my [3,1], known {1,2,3} and server list [1,2,3,4] give myChannel
        // [3,1,4] and otherChannel [2], since 4 appeared after the save.
        for (VideoCategory category : all) {
            if (my.contains(category.getPlate_id())) {
                continue;
            }
            if (known.contains(category.getPlate_id())) {
                warp.otherChannel.add(category);
            } else {
                warp.myChannel.add(category);
            }
        }
        return warp;
    }
}
