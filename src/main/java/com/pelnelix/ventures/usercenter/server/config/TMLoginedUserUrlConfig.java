/*
 * Lists the request paths of the logged-in user centre as constants. TMLoginedUserAjaxModelImpl
 * passes each one to RxSubscriber as the tag of the matching call, so a callback can tell which
 * request answered. Changing a value therefore changes that tag as well.
 */
package com.pelnelix.ventures.usercenter.server.config;

/**
 * Paths of the user-center requests of a logged-in member (TMLoginedUserAPIService). Each
 * request carries the member's token in the "token" header.
 */
public class TMLoginedUserUrlConfig {

    /**
     * These are the member account paths for the profile, mobile binding, password and unbinding;
     * CANCEL_MEMBER at the end belongs to the same group.
     */
    public static final String GET_MEMBER_INFO_NEW = "/member/member/getMemberInfoNew";
    public static final String BIND_MOBILE = "/member/member/bindMobile";
    public static final String UPDATE_PASSWORD = "/member/member/updatePassword";
    public static final String CANCEL_BIND_INFO = "/member/member/cancelBindInfo";
    /**
     * A pair: the first reads the sign-in state, the second signs today.
     */
    public static final String GET_MEMBER_POINT_SIGN = "/member/point/getMemberPointSign";
    public static final String MEMBER_POINT_SIGN = "/member/point/memberPointSign";
    public static final String GET_ADDRESS_LIST = "/member/address/getAddressList";
    public static final String ADD_ADDRESS = "/member/address/addAddress";
    public static final String EDIT_ADDRESS = "/member/address/editAddress";
    public static final String DELETE_ADDRESS = "/member/address/deleteAddress";
    /**
     * These two sit under "/api/Invite" instead of "/member", the same group as the invite paths
     * in TMUserUrlConfig.
     */
    public static final String GET_MY_INVITE_INFO = "/api/Invite/getMyInviteInfo";
    public static final String ADD_INVITE = "/api/Invite/addInvite";
    public static final String ADD_OPINION_INFO = "/member/opinion/addOpinionInfo";
    public static final String GET_FOOTPRINT_LIST = "/member/footprint/getFootprintList";
    /**
     * The constant is named for history, but the path is the footprint delete, which pairs with
     * GET_FOOTPRINT_LIST.
     */
    public static final String DELETE_HISTORY = "/member/footprint/deleteFootprint";
    public static final String GET_STAR_LIST = "/member/star/getStarList";
    public static final String GET_NOTICE_LIST = "/member/message/getNoticeList";
    public static final String GET_REMIND_LIST = "/member/message/getRemindList";
    /**
     * Starts with a capitalised "/Member", kept exactly as written, like the other article path
     * below.
     */
    public static final String GET_ABOUT_US_ARTICLE = "/Member/Article/getAboutUsArticle";
    public static final String GET_PRIVACY_ARTICLE = "/Member/Article/getPrivacyArticle";
    public static final String GET_FOCUS_FANS_LIST = "/member/focus/getFocusFansList";
    public static final String GET_HOME_PAGE = "/member/focus/getHomePage";
    public static final String GET_PRAISE_COLLECTION_LIST = "/member/message/getPraiseCollectionList";
    public static final String CANCEL_MEMBER = "/member/member/cancelMember";
}
