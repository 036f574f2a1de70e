package com.pelnelix.ventures.usercenter;

/**
 * Header style3/style4 of the member page, drawn as the style 1 page (background, shortcut grid, member block, function list).
 */
public class UserCenterStyle4Fragment extends UserCenterStyle1Fragment {
}
