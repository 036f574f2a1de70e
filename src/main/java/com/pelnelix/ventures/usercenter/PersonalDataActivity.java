/*
 * Fills the personal data screen from the member cached on the device, and closes at once when
 * there is none. The nickname falls back to the member name. Points come from the MemberInfo
 * singleton rather than from the user record. The avatar is loaded circular, with a default
 * picture.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.bean.MemberInfo;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;

/**
 * The logged-in member's data: avatar, nickname, mobile and points.
 */
public class PersonalDataActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_personal_data);
        setPageTitle(getString(R.string.tm_uc_personal_data_title));
        TMUser user = TMSharedPUtil.getTMUser(this);
        // Returning right after finish keeps the view code below from running without a user.
        if (user == null) {
            finish();
            return;
        }
        // An empty or null nickname shows the member name instead.
        String name = TextUtils.isEmpty(user.getMember_nickname()) ? user.getMember_name() : user.getMember_nickname();
        ((TextView) findViewById(R.id.tv_personal_nickname)).setText(name);
        ((TextView) findViewById(R.id.tv_personal_mobile)).setText(user.getMobile());
        ((TextView) findViewById(R.id.tv_personal_point)).setText(String.valueOf(MemberInfo.getInstance().getPoint()));
        ImageView avatar = findViewById(R.id.iv_personal_avatar);
        // The default avatar is used both while loading and after a failed load; the stored path
        // goes through UrlUtil.formatUrl first.
        Glide.with(this).load(UrlUtil.formatUrl(user.getHead_pic()))
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.uc_default_avatar).error(R.drawable.uc_default_avatar))
                .into(avatar);
    }
}
