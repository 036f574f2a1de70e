package com.pelnelix.ventures.usercenter;

/**
 * The member page while logged out: the style 1 page, whose member block then offers login.
 */
public class UserCenterStyleNotLoginFragment extends UserCenterStyle1Fragment {
}
