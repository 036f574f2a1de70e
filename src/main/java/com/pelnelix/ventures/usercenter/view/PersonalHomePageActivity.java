/*
 * Shows one member's profile. The member id comes from the extra or the stored user, and the
 * follows and fans entries are clickable only on the member's own profile. The home-page request
 * then fills the title, name, counts and avatar. The result arrives through an RxStringCallback; a
 * code other than 200 or a request error ends in a toast instead.
 */
package com.pelnelix.ventures.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;

/**
 * A member's personal home page (action "&lt;package&gt;.personal.home.page", extra int
 * memberId; none = the logged-in member): avatar, nickname and the numbers of follows and fans.
 * On the member's own page those numbers open the follows / fans lists (FocusFansActivity).
 */
public class PersonalHomePageActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_page);
        int own = TMSharedPUtil.getTMUser(this).getMember_id();
        int memberId = getIntent().getIntExtra("memberId", 0);
        // An extra of 0, or no extra at all, means the logged-in member, so a caller can open the
        // member's own page without passing an id.
        if (memberId == 0) {
            memberId = own;
        }
        // On another member's page the two entries get no click listener, so their lists cannot be
        // opened from there.
        if (memberId == own) {
            findViewById(R.id.ll_focus).setOnClickListener(v -> openList(1));
            findViewById(R.id.ll_fans).setOnClickListener(v -> openList(2));
        }
        TMLoginedUserAjaxModelImpl.getInstance(this).getHomePage(memberId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                // Any reply without code 200 is a failure. The server's msg is shown when present,
                // otherwise the generic network error text.
                if (json == null || !json.has("code") || json.get("code").getAsInt() != 200) {
                    showToast(json != null && json.has("msg") ? json.get("msg").getAsString() : getString(R.string.common_network_error));
                    return;
                }
                JsonObject data = json.getAsJsonObject("data");
                // The nickname fills both the title bar and the name view. The follow and fan
                // counts are read as strings and shown exactly as they come.
                setPageTitle(data.get("member_nickname").getAsString());
                ((TextView) findViewById(R.id.tv_user_name)).setText(data.get("member_nickname").getAsString());
                ((TextView) findViewById(R.id.tv_focus_num)).setText(data.get("focus_num").getAsString());
                ((TextView) findViewById(R.id.tv_fans_num)).setText(data.get("fans_num").getAsString());
                // The avatar is cropped to a circle, and a failed load shows the default head
                // icon.
                GlideApp.with(PersonalHomePageActivity.this).load(data.get("head_pic").getAsString())
                        .apply(new RequestOptions().circleCrop().error(R.drawable.icon_head_default))
                        .into((ImageView) findViewById(R.id.iv_avatar));
            }

            @Override
            public void onError(Object tag, Throwable e) {
                showToast(getString(R.string.common_network_error));
            }
        });
    }

    /**
     * focusType 1 asks FocusFansActivity for the follows list and 2 for the fans list, matching
     * the two click listeners above.
     */
    private void openList(int focusType) {
        Intent intent = new Intent(this, FocusFansActivity.class);
        intent.putExtra("focusType", focusType);
        startActivity(intent);
    }
}
