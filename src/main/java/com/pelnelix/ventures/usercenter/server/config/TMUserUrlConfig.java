/*
 * Holds the request paths used before login as plain string constants. They are grouped by the
 * server area they address: login and SMS, articles and pictures, ads, configs, invites, update
 * checks, popups, downloads and the member page.
 */
package com.pelnelix.ventures.usercenter.server.config;

/**
 * Paths of the user-center requests that need no login (TMUserAcAPIService). They start with
 * "/", so they resolve against the host of TMServerConfig.BASE_URL.
 */
public class TMUserUrlConfig {

    /**
     * THIRD_LOGIN is the V2 path, and the constant after it is the older anotherLogin path.
     */
    public static final String THIRD_LOGIN = "/Member/login/anotherLoginV2";
    public static final String THIRD_LOGIN_NOT_REQUEST_PHONE = "/Member/login/anotherLogin";
    public static final String ONE_KEY_LOGIN = "/member/login/memberLogin";
    public static final String SEND_MSG_V2 = "/member/member/sendMsgV2";
    public static final String GET_RELIEF_ARTICLE = "/Member/Article/getReliefArticle";
    public static final String GET_BACKGROUND_PIC = "/api/system/getBackGroupPic";
    public static final String GET_ADV_LIST = "/member/adv/getAdvList";
    /**
     * The _BO paths sit under a separate settings area, each beside the path of the same name
     * without the suffix.
     */
    public static final String GET_ADV_LIST_BO = "/tenma01bo_settings/app/advList";
    public static final String GET_CONFIGS = "/api/Configs/getConfigs";
    public static final String GET_INVITE_CONFIGS = "/api/Invite/getConfigs";
    public static final String GET_UNIT_INVITE_CODE = "/api/Invite/getUnitInviteCode";
    /**
     * The V2 unit invite code uses its own short path rather than a suffix on the first one.
     */
    public static final String GET_UNIT_INVITE_CODE_V2 = "/api/Invite/cCodes";
    public static final String CHECK_UPDATE_CLIENT = "/api/system/checkUpdateClient";
    public static final String GET_POPUP_LIST = "/Api/Popup/getPopupList";
    public static final String ADD_DOWNLOAD = "/api/Downloads/plus";
    public static final String GET_MEMBER_PAGE_ONE = "/api/Memberpage/getMemberpageOne";
    public static final String GET_MEMBER_PAGE_ONE_BO = "/tenma01bo_settings/app/memberPage";
}
