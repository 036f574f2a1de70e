package com.pelnelix.ventures.usercenter;

/**
 * Header style2 of the member page, drawn as the style 1 page (background, shortcut grid, member block, function list).
 */
public class UserCenterStyle2Fragment extends UserCenterStyle1Fragment {
}
