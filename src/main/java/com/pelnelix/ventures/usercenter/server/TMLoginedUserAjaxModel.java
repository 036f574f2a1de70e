/*
 * Declares the calls the user center makes for a logged-in member: profile, password and binding
 * changes, point sign-in, delivery addresses, invites, feedback, footprint and star lists,
 * notices, articles and the social lists. Every method returns nothing, and its answer arrives
 * through the RxStringCallback passed in. Each method has a same-named endpoint in
 * TMLoginedUserAPIService. The methods taking jsonStr receive a ready request body as text; the
 * others take plain values.
 */
package com.pelnelix.ventures.usercenter.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;

import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;

import java.util.Map;

/**
 * User-center requests of a logged-in member. Each answer reaches the callback as raw JSON text.
 */
public interface TMLoginedUserAjaxModel {

    void getMemberInfoNew(String memberCode, RxStringCallback rxCallback);

    void bindMobile(String jsonStr, RxStringCallback rxCallback);

    void updatePassword(String jsonStr, RxStringCallback rxCallback);

    void cancelBindInfo(String jsonStr, RxStringCallback rxCallback);

    void getMemberPointSign(String memberCode, RxStringCallback rxCallback);

    void memberPointSign(String jsonStr, RxStringCallback rxCallback);

    /**
     * memberId is numeric here, while several other calls name the member by its string
     * memberCode.
     */
    void getAddressList(int memberId, RxStringCallback rxCallback);

    void addAddress(UserAddressList.UserAddressBean addressBean, RxStringCallback rxCallback);

    void editAddress(UserAddressList.UserAddressBean addressBean, RxStringCallback rxCallback);

    void deleteAddress(String addressId, RxStringCallback rxCallback);

    void getMyInviteInfo(RxStringCallback rxCallback);

    void addInvite(String jsonStr, RxStringCallback rxCallback);

    void addOpinionInfo(String jsonStr, RxStringCallback rxCallback);

    /**
     * Unlike getStarList below, the footprint list takes a status filter as well as type.
     */
    void getFootprintList(int page, String memberCode, int limit, int type, int status, RxStringCallback rxCallback);

    void deleteHistory(String jsonStr, RxStringCallback rxCallback);

    void getStarList(int page, String memberCode, int limit, int type, RxStringCallback rxCallback);

    /**
     * Paged by page and limit; the matching endpoint sends page, limit and member_id as query
     * parameters.
     */
    void getNoticeList(int page, int limit, int memberId, RxStringCallback rxCallback);

    void getRemindList(int page, int limit, int memberId, RxStringCallback rxCallback);

    void getAboutUsArticle(RxStringCallback rxCallback);

    void getPrivacyArticle(RxStringCallback rxCallback);

    /** A page of the member's follows (focus_type 1) or fans (2): page, size, member_id. */
    void getFocusFansList(Map<String, Object> params, RxStringCallback rxCallback);

    /** The personal home page of a member: name, avatar, follow and fan counts. */
    void getHomePage(int memberId, RxStringCallback rxCallback);

    /** A page of the praise and collect messages the member received. */
    void getPraiseCollectionList(int page, int limit, RxStringCallback rxCallback);

    /** Cancels the member's account ({member_code}). */
    void cancelMember(String jsonStr, RxStringCallback rxCallback);
}
