/* Stand-in for AndPermission 1.x (served 1.1.2 is pre-AndroidX and does not compile here):
   com.yanzhenjie.permission.PermissionListener. onSucceed gets all requested permissions when
   every one is granted; otherwise onFailed gets the denied ones. */
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
