/*
 * Holds one value of any type, null included, for a popup to pass back on tap. Since T is
 * unbounded, serializing the wrapper works only when that value is serializable too.
 */
package com.pelnelix.ventures.activity.popup.bean;

import java.io.Serializable;

/**
 * A popup's content that is not an {@link ActivityPopupBean}: any data a caller wants handed back
 * when the popup is tapped (ActivityPopupClickListener.clickActivityPopup(fragment, generic)).
 */
public class ActivityPopupGeneric<T> implements Serializable {

    private T data;

    public ActivityPopupGeneric(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
