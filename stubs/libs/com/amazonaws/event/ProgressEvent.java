/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.event.ProgressEvent. Code 0
   carries transferred bytes; the other codes mark the state of a transfer. */
package com.amazonaws.event;

public class ProgressEvent {

    public static final int STARTED_EVENT_CODE = 1;
    public static final int COMPLETED_EVENT_CODE = 4;
    public static final int FAILED_EVENT_CODE = 8;
    public static final int CANCELED_EVENT_CODE = 16;
    public static final int RESET_EVENT_CODE = 32;

    private final int eventCode;
    private final long bytesTransferred;

    public ProgressEvent(long bytesTransferred) {
        this(0, bytesTransferred);
    }

    public ProgressEvent(int eventCode, long bytesTransferred) {
        this.eventCode = eventCode;
        this.bytesTransferred = bytesTransferred;
    }

    public int getEventCode() {
        return eventCode;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }
}
