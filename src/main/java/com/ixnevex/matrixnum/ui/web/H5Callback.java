/*
 * Callback from the web page to its host for header controls.
 */
package com.ixnevex.matrixnum.ui.web;

import com.ixnevex.matrixnum.bean.NativeTopIcon;

public interface H5Callback {
    void updateJsInfo(JSInfo jsInfo);
    default void upDateNativeTopIcon(NativeTopIcon mNativeTopIcon){}
}
