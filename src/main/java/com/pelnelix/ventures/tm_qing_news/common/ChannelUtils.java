/*
 * Stores two JSON entries per buildType, the full channel list under all_ and the selected plate
 * ids under my_, and rebuilds a ChannelWarp from them: the selection in its stored order, then
 * everything else. The full list must be saved before getChannelWarp can return anything.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a home page (per buildType): the full list the server sent and the user's
 * selection of it (plate ids, in the user's order), both kept in preferences.
 */
public class ChannelUtils {

    private static final String SP_NAME = "tm_qing_news_channel";

    /** How many channels a user without a saved selection gets (0: all). */
    private static int defaultNum;

    /**
     * The value is shared by every buildType and applies only to users with no stored selection.
     */
    public static void setDefaultNum(int num) {
        defaultNum = num;
    }

    public static void saveAllChannel(Context context, Integer buildType, List<PCategory.Category> list) {
        // A null list is stored as an empty JSON array, which later reads back as no channels at
        // all.
        TMSharedP.putString(context, SP_NAME, "all_" + buildType, new Gson().toJson(list == null ? new ArrayList<>() : list));
    }

    /** Saves the user's selection (its order included). */
    public static void saveMyChannel(Context context, Integer buildType, List<PCategory.Category> list) {
        // list must not be null; only plate ids are stored, so names and other fields always come
        // from the full list.
        List<Integer> ids = new ArrayList<>();
        for (PCategory.Category category : list) {
            ids.add(category.plateId);
        }
        TMSharedP.putString(context, SP_NAME, "my_" + buildType, new Gson().toJson(ids));
    }

    /**
     * Splits the saved full list into the selection and the rest. The first fixCount channels are
     * always selected; selected ids the server no longer sends are dropped. Without a saved
     * selection the first defaultNum channels (all when 0) are selected.
     */
    public static ChannelWarp getChannelWarp(Context context, Integer buildType, int fixCount) {
        ChannelWarp warp = new ChannelWarp();
        List<PCategory.Category> all = null;
        try {
            all = new Gson().fromJson(TMSharedP.getString(context, SP_NAME, "all_" + buildType),
                    new TypeToken<List<PCategory.Category>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A full list that reads as null or fails to parse gives a warp with both lists empty.
        if (all == null) {
            return warp;
        }
        List<Integer> myIds = null;
        String saved = TMSharedP.getString(context, SP_NAME, "my_" + buildType);
        // An empty stored entry counts as no selection, but a stored empty array means the user
        // kept only the fixed channels.
        if (!TextUtils.isEmpty(saved)) {
            myIds = new Gson().fromJson(saved, new TypeToken<List<Integer>>() {
            }.getType());
        }
        List<PCategory.Category> rest = new ArrayList<>(all);
        // Fixed channels are taken from the head of the full list and removed from rest, so the
        // loops below cannot add them twice.
        for (int i = 0; i < all.size() && i < fixCount; i++) {
            warp.myChannel.add(all.get(i));
            rest.remove(all.get(i));
        }
        if (myIds == null) {
            // The count includes the fixed channels, e.g. fixCount 1 and defaultNum 3 select the
            // first three channels, while fixCount 4 still selects four.
            int count = defaultNum > 0 ? defaultNum : all.size();
            while (warp.myChannel.size() < count && !rest.isEmpty()) {
                warp.myChannel.add(rest.remove(0));
            }
        } else {
            // Trace: full list ids [1,2,3,4,5], fixCount 1 and stored ids [4,9,2] give the
            // selection 1, 4, 2 (9 is no longer sent) and the rest 3, 5.
            for (Integer id : myIds) {
                for (PCategory.Category category : rest) {
                    if (category.plateId == id) {
                        warp.myChannel.add(category);
                        rest.remove(category);
                        // Breaking right after the removal ends the iteration over rest before it
                        // can meet the change; a duplicate id finds nothing the second time.
                        break;
                    }
                }
            }
        }
        warp.otherChannel.addAll(rest);
        return warp;
    }
}
