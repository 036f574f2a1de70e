package com.pelnelix.ventures.usercenter.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;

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

    void getAddressList(int memberId, RxStringCallback rxCallback);

    void addAddress(UserAddressList.UserAddressBean addressBean, RxStringCallback rxCallback);

    void editAddress(UserAddressList.UserAddressBean addressBean, RxStringCallback rxCallback);

    void deleteAddress(String addressId, RxStringCallback rxCallback);

    void getMyInviteInfo(RxStringCallback rxCallback);

    void addInvite(String jsonStr, RxStringCallback rxCallback);

    void addOpinionInfo(String jsonStr, RxStringCallback rxCallback);

    void getFootprintList(int page, String memberCode, int limit, int type, int status, RxStringCallback rxCallback);

    void deleteHistory(String jsonStr, RxStringCallback rxCallback);

    void getStarList(int page, String memberCode, int limit, int type, RxStringCallback rxCallback);

    void getNoticeList(int page, int limit, int memberId, RxStringCallback rxCallback);

    void getRemindList(int page, int limit, int memberId, RxStringCallback rxCallback);

    void getAboutUsArticle(RxStringCallback rxCallback);

    void getPrivacyArticle(RxStringCallback rxCallback);
}
