package com.pelnelix.ventures.usercenter.view.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnelix.ventures.usercenter.utils.MessageUtil;
import com.pelnelix.ventures.usercenter.view.PcWeiduNewActivity;

/**
 * The member's messages (extra title), as PcWeiduNewActivity shows them: notices and reminders.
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
        MessageUtil.getInstance().messageNum = 0;
    }
}
