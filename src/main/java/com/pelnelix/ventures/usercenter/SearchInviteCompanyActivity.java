/*
 * Loads the full unit list once, then filters it locally as the member types, keeping names that
 * contain the typed text. Two lists stay in step: units holds every loaded entry, and shown holds
 * those passing the current filter. shown is in the same order as the adapter's rows, so a tap's
 * position indexes it directly. The chosen entry's invitec_code goes back to the caller as a
 * RESULT_OK extra.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds an inviting unit by name among all units (getUnitInviteCode with get_all 1); a tap
 * returns the unit's invitec_code as the "result" extra.
 */
public class SearchInviteCompanyActivity extends UCBaseActivity {

    /**
     * Every unit from the last usable response; it is cleared and refilled on each one.
     */
    private final List<JsonObject> units = new ArrayList<>();
    /**
     * The entries of units that match the current text, index-aligned with the adapter rows.
     */
    private final List<JsonObject> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_search_unit);
        setPageTitle(getString(R.string.tm_uc_search_unit_title));
        EditText input = findViewById(R.id.et_search_unit);
        ListView listView = findViewById(R.id.lv_search_unit);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // Relies on shown and the adapter being aligned, which filter guarantees by filling
            // both in one pass.
            data.putExtra("result", shown.get(position).get("invitec_code").getAsString());
            setResult(RESULT_OK, data);
            finish();
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, on the trimmed text.
                filter(s.toString().trim());
            }
        });
        JsonObject body = new JsonObject();
        body.addProperty("get_all", 1);
        TMUserAjaxModelImpl.getInstance(this).getUnitInviteCode(body.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                // A response without a data object holding list is ignored, leaving the previous
                // units in place.
                if (json != null && json.has("data") && json.get("data").isJsonObject()
                        && json.getAsJsonObject("data").has("list")) {
                    JsonArray list = json.getAsJsonObject("data").getAsJsonArray("list");
                    units.clear();
                    for (JsonElement e : list) {
                        units.add(e.getAsJsonObject());
                    }
                    // Reapplies whatever was typed while the request was running, so the first
                    // result already respects it.
                    filter(input.getText().toString().trim());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                showToast(getString(R.string.common_network_error));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }

    private void filter(String key) {
        shown.clear();
        List<String> names = new ArrayList<>();
        for (JsonObject unit : units) {
            String name = unit.get("unit_name").getAsString();
            // An empty key shows every unit. Matching is a case-sensitive substring test, e.g. the
            // key "Tech" matches "Blue Tech Ltd" but not "blue tech".
            if (key.isEmpty() || name.contains(key)) {
                shown.add(unit);
                names.add(name);
            }
        }
        // The adapter is cleared and refilled from names, so its rows follow the order of shown.
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }
}
