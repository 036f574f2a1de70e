/*
 * Declares the user-center calls that work before login: third-party and one-key login, SMS codes,
 * articles, ads, configuration, invite codes, update checks, popups and the member page layout.
 * None of them returns a value; each answer arrives later through its RxStringCallback.
 */
package com.pelnelix.ventures.usercenter.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;

/**
 * User-center requests that need no login. Every answer is handed over as raw JSON text.
 */
public interface TMUserAjaxModel {

    /** Third-party login (WeChat, QQ, Weibo); the server may ask for a phone number. */
    void thirdLogin(String jsonStr, RxStringCallback rxCallback);

    /** Third-party login that does not require binding a phone number. */
    void thirdLoginNotRequestPhone(String jsonStr, RxStringCallback rxCallback);

    /** The disclaimer article. */
    void getReliefArticle(RxStringCallback rxCallback);

    /** Background picture of the user center. */
    void getBackground(RxStringCallback rxCallback);

    void getAdvList(RxStringCallback rxCallback);

    void getAdvListBo(RxStringCallback rxCallback);

    /** User-center configuration (points, invite title, About page switches). */
    void getConfigs(RxStringCallback rxCallback);

    /**
     * Same request as getConfigs, but the matching endpoint also sends tmToken in the token
     * header.
     */
    void getConfigs(String tmToken, RxStringCallback rxCallback);

    void getInviteConfigs(RxStringCallback rxCallback);

    /** SMS code with image captcha: {"mobile","state","round_verify","verify"}. */
    void sendMsgV2(String jsonStr, RxStringCallback rxCallback);

    void getUnitInviteCode(String jsonStr, RxStringCallback rxCallback);

    /**
     * The matching endpoint posts the JSON text as a form field named data rather than as a body.
     */
    void getUnitInviteCodeV2(String jsonStr, RxStringCallback rxCallback);

    /**
     * The matching endpoint takes version and client as query parameters of the update check.
     */
    void checkUpdateClient(String version, String client, RxStringCallback rxCallback);

    void getPopupList(String jsonStr, RxStringCallback rxCallback);

    /**
     * Token variant of getPopupList: the same body is posted, with a token header added.
     */
    void getPopupList(String tmToken, String jsonStr, RxStringCallback rxCallback);

    /** Counts one download of the app of the given type. */
    void addDownload(String type, RxStringCallback rxCallback);

    /** Layout of the user-center page. */
    void getMemberPageOne(RxStringCallback rxCallback);

    void getMemberPageOneBo(RxStringCallback rxCallback);

    /** Login with the operator's one-key login token or an SMS code. */
    void oneKeyLogin(String jsonStr, RxStringCallback rxCallback);
}
