/*
 * Keeps one process-wide copy of the member's sign-in state. setMessage merges each server answer
 * into it, signIn updates it on the client after a successful sign, and the getters feed the
 * display. Keys missing from an answer leave the earlier values in place, so a partial answer
 * changes only what it carries. The instance is never replaced, so all readers share the same
 * mutable object.
 */
package com.pelnelix.ventures.usercenter.server.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's daily sign-in state as the last answer gave it: the points of the seven days of
 * the cycle (list), today's place in it (today_num, 1-based), the days signed in a row
 * (sign_num), whether today is signed (today_signed), the rule text, and what signing today
 * earns: base_point, cycle_point (a full cycle) and extra_point (a streak bonus).
 * todayIsSign is true while today can still be signed: it is what turns the sign button on.
 */
public class MemberPointSign {

    /**
     * Created when the class loads; getMemberPointSign always returns this same object.
     */
    private static final MemberPointSign INSTANCE = new MemberPointSign();

    private final List<Integer> list = new ArrayList<>();
    private int todayNum = 1;
    private int signNum;
    private boolean todayIsSign;
    private String ruleContent = "";
    private int basePoint;
    private int cyclePoint;
    private int extraPoint;

    private MemberPointSign() {
        // Fills seven zero days so the cycle can be drawn before the first answer arrives.
        for (int i = 0; i < 7; i++) {
            list.add(0);
        }
    }

    public static MemberPointSign getMemberPointSign() {
        return INSTANCE;
    }

    public void setMessage(JsonObject data) {
        // The old days stay unless list is a JSON array; an empty array leaves no days at all.
        if (data.has("list") && data.get("list").isJsonArray()) {
            JsonArray array = data.getAsJsonArray("list");
            list.clear();
            for (JsonElement e : array) {
                list.add(e.getAsInt());
            }
        }
        todayNum = getInt(data, "today_num", todayNum);
        signNum = getInt(data, "sign_num", signNum);
        if (data.has("today_signed")) {
            // The server flag is inverted here: today_signed true gives todayIsSign false, which
            // turns the sign button off.
            todayIsSign = !data.get("today_signed").getAsBoolean();
        }
        if (data.has("rule_content") && !data.get("rule_content").isJsonNull()) {
            ruleContent = data.get("rule_content").getAsString();
        }
        basePoint = getInt(data, "base_point", basePoint);
        cyclePoint = getInt(data, "cycle_point", cyclePoint);
        extraPoint = getInt(data, "extra_point", extraPoint);
    }

    private static int getInt(JsonObject o, String key, int fallback) {
        // A key that is absent or JSON null returns fallback, which is the current value. For
        // example, an answer without sign_num keeps signNum at 3.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : fallback;
    }

    /** Today was signed: the sign button goes off and the day counts. */
    public void signIn() {
        // The guard makes a second call on the same day change nothing: signNum 3 becomes 4 once
        // and then stays 4.
        if (todayIsSign) {
            todayIsSign = false;
            signNum++;
        }
    }

    public List<Integer> getList() {
        // Returns the live list, so callers see later setMessage changes, and any edit they make
        // changes the shared state.
        return list;
    }

    public int getTodayNum() {
        return todayNum;
    }

    public int getSignNum() {
        return signNum;
    }

    /** Whether today can still be signed. */
    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public int getBasePoint() {
        return basePoint;
    }

    public int getCyclePoint() {
        return cyclePoint;
    }

    public int getExtraPoint() {
        return extraPoint;
    }

    /** All the points signing today earns. */
    public int getTotalPoint() {
        // Example: base 5, cycle 0 and extra 2 give 7.
        return basePoint + cyclePoint + extraPoint;
    }
}
