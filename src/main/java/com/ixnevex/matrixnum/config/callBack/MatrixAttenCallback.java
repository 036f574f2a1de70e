/*
 * One-method callback, so callers may pass it as a lambda.
 */
package com.ixnevex.matrixnum.config.callBack;

/** A follow state shown in a grid changed. */
public interface MatrixAttenCallback {
    void update();
}
