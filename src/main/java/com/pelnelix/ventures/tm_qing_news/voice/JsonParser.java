/*
 * Joins the first candidate word of each segment of a dictation result into one string.
 */
package com.pelnelix.ventures.tm_qing_news.voice;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of an iFlytek dictation result ({"ws":[{"cw":[{"w":..}]}]}): the first
 * candidate word of every segment, joined.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // Any parse error is caught below, and the method returns the text gathered so far or
            // an empty string. For example, segments "he" and "llo" give "hello".
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).getString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
