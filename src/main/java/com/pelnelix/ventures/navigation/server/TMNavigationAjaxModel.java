/*
 * Declares the two navigation config requests, each taking a parameter string and reporting
 * through an RxStringCallback.
 */
package com.pelnelix.ventures.navigation.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;

public interface TMNavigationAjaxModel {

    void getConfig(String param  , RxStringCallback callBack);

    void getNavConfig(String param, RxStringCallback callBack);

}
