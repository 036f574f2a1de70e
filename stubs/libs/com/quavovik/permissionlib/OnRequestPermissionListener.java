/* Stand-in for the maker's permission library com.quavovik.permissionlib (not in the first
   commit): the result callback of TMPermission.request. onGranted gets the granted permissions,
   onDenied the denied ones (both may come for a partial grant), onRequested the missing ones
   when they were asked before and the request is not forced, so no prompt is shown. */
package com.quavovik.permissionlib;

import java.util.List;

public interface OnRequestPermissionListener {

    void onRequested(List<String> requestedList);

    void onGranted(List<String> grantedList);

    void onDenied(List<String> deniedList);
}
