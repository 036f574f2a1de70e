package com.pelnelix.ventures.usercenter.view.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's system notices (extra title): the first page of the notice list, newest first.
 * Opening it counts them as read.
 */
public class SystemMessageV2Activity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_list_page);
        String title = getIntent().getStringExtra("title");
        setPageTitle(TextUtils.isEmpty(title) ? getString(R.string.tm_uc_message_title) : title);
        ListView listView = findViewById(R.id.lv_uc_page);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.tv_uc_page_empty));
        TMUser user = TMSharedPUtil.getTMUser(this);
        TMLoginedUserAjaxModelImpl.getInstance(this).getNoticeList(1, 20, user.getMember_id(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (json == null || !json.has("data") || !json.get("data").isJsonObject()
                        || !json.getAsJsonObject("data").has("list")) {
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (JsonElement e : json.getAsJsonObject("data").getAsJsonArray("list")) {
                    JsonObject o = e.getAsJsonObject();
                    rows.add(o.get("title").getAsString() + "\n" + o.get("content").getAsString());
                }
                adapter.addAll(rows);
                MessageUtil.getInstance().messageNum = 0;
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
}
