/*
 * Opens the message page, sets the page title from the "title" extra when one is given, and clears
 * MessageUtil's unread count. It then asks the server for the first page of praise and collect
 * messages. Only a 200 response with a non-empty list fills and reveals the praise list and its
 * heading. Any other response, and any error, leaves that section hidden, so the rest of the page
 * shows as the base activity builds it.
 */
package com.pelnelix.ventures.usercenter.view.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.server.bean.PraiseCollectionMessageBean;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.MessageUtil;
import com.pelnelix.ventures.usercenter.view.PcWeiduNewActivity;
import com.pelnelix.ventures.usercenter.view.adapter.PraiseCollectionMessageAdapter;

import java.util.List;

/**
 * The member's messages (extra title), as PcWeiduNewActivity shows them: notices and reminders,
 * and above them the praises and collects of the member's contents, when there are any.
 * Opening it counts them as read.
 */
public class SystemMessageV2Activity extends PcWeiduNewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        // The count is cleared as soon as the page opens, before and regardless of the request's
        // result.
        MessageUtil.getInstance().messageNum = 0;
        // Page 1 with 20 items: only the first 20 praise and collect messages are ever shown here;
        // there is no paging further.
        TMLoginedUserAjaxModelImpl.getInstance(this).getPraiseCollectionList(1, 20, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                // A null body, a missing code or any code other than 200 returns early, and the
                // praise section stays hidden.
                if (json == null || !json.has("code") || json.get("code").getAsInt() != 200) {
                    return;
                }
                // The items are read from data.list and deserialised into beans with a TypeToken,
                // because the element type of a generic List cannot be recovered at runtime
                // otherwise.
                List<PraiseCollectionMessageBean> list = GsonUtil.gson.fromJson(json.getAsJsonObject("data").get("list"),
                        new TypeToken<List<PraiseCollectionMessageBean>>() { }.getType());
                if (list == null || list.isEmpty()) {
                    return;
                }
                RecyclerView praise = findViewById(R.id.rv_praise);
                praise.setLayoutManager(new LinearLayoutManager(SystemMessageV2Activity.this));
                praise.setAdapter(new PraiseCollectionMessageAdapter(SystemMessageV2Activity.this, list));
                // The list and its heading are made visible together, and only when there is at
                // least one item.
                praise.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_praise_title).setVisibility(View.VISIBLE);
            }

            // Errors are ignored; the praise section simply stays hidden.
            @Override
            public void onError(Object tag, Throwable e) {
            }
        });
    }
}
