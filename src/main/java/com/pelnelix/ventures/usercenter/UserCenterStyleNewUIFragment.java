package com.pelnelix.ventures.usercenter;

/**
 * The member page of the new UI (TMUCConstant.IS_ENABLE_NEW_UI), drawn as the style 1 page; the function cards take the new-UI look in NewFunctionAdapter.
 */
public class UserCenterStyleNewUIFragment extends UserCenterStyle1Fragment {
}
