/*
 * A popup fragment reports user actions through these callbacks. Every method receives the
 * fragment, so one listener can serve several popups.
 */
package com.pelnelix.ventures.activity.popup.inf;

import com.pelnelix.ventures.activity.popup.ActivityPopupFragment;
import com.pelnelix.ventures.activity.popup.bean.ActivityPopupBean;
import com.pelnelix.ventures.activity.popup.bean.ActivityPopupGeneric;

/**
 * What an ActivityPopupFragment reports: a tap on the popup (with its bean, or with its generic
 * content when it has no bean), the "never remind" box, and the close button.
 */
public interface ActivityPopupClickListener {

    void clickActivityPopup(ActivityPopupFragment fragment, ActivityPopupBean popupBean);

    void clickNeverRemind(ActivityPopupFragment fragment, ActivityPopupBean popupBean, boolean isChecked);

    void clickClose(ActivityPopupFragment fragment);

    /**
     * Overloads the bean version. A call with a literal null as second argument does not compile
     * without a cast, because both parameter types fit.
     */
    void clickActivityPopup(ActivityPopupFragment fragment, ActivityPopupGeneric<?> activityPopupGeneric);
}
