package com.pelnelix.ventures.usercenter.utils;

import com.pelnelix.ventures.tools.TMStatusBarUtil;

/** The app's status bar helper under the name the user center uses. */
public class StatusBarUtil extends TMStatusBarUtil {
}
