/* Stand-in for the in-house Matisse fork com.ixnevex.matisse (not served):
 * where camera captures would be stored. */
package com.ixnevex.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
