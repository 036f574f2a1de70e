/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.event.ProgressListener. */
package com.amazonaws.event;

public interface ProgressListener {

    void progressChanged(ProgressEvent progressEvent);
}
