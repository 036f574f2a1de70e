/*
 * Gives the matrix code the shared base address and reads the signed-in member id from
 * TMSharedPUtil.
 */
package com.ixnevex.matrixnum.config;

import android.content.Context;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;

/** Server address and the signed-in user as the matrix requests send them. */
public class ServerConfig {

    /** Base address of the server (ends with "/"); relative picture paths are resolved on it. */
    public static final String VERSION_URL = TMServerConfig.BASE_URL;

    /** The member id of the signed-in user, 0 when nobody is signed in. */
    public static int getUserId(Context context) {
        // A null context and a missing stored user both yield 0, so callers need no separate null
        // check.
        if (context == null) {
            return 0;
        }
        TMUser user = TMSharedPUtil.getTMUser(context);
        return user == null ? 0 : user.getMember_id();
    }
}
