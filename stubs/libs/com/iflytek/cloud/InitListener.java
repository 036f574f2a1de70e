/* Stand-in for the iFlytek speech SDK (not served): com.iflytek.cloud.InitListener, told when a
   recognizer is ready. code is ErrorCode.SUCCESS on success. */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
