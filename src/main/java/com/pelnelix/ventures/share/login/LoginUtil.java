package com.pelnelix.ventures.share.login;

import java.util.HashMap;

/**
 * Outcome of a third-party login, bind or share, reported with the platform type.
 */
public class LoginUtil {

    public interface LoginListener {
        void onComplete(int type, HashMap<String, Object> hashMap);

        void onError(int type, String errorMessage);

        void onCancel(int type);
    }
}
