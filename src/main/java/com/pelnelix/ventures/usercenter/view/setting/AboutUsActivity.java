package com.pelnelix.ventures.usercenter.view.setting;

import com.pelnelix.ventures.usercenter.view.PcAboutActivity;

/** The about page under the name the older Me page (UserCenterFragment) opens. */
public class AboutUsActivity extends PcAboutActivity {
}
