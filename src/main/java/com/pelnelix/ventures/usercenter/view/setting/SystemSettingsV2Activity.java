package com.pelnelix.ventures.usercenter.view.setting;

/**
 * Settings of the second page style: the same settings as SystemSettingsActivity.
 */
public class SystemSettingsV2Activity extends SystemSettingsActivity {
}
