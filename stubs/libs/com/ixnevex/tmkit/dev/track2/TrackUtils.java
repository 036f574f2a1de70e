/* Stand-in for the maker's kit library com.ixnevex.tmkit (not in the first commit):
   dev.track2.TrackUtils. createUUID makes the random id the app uses to pair start and stop
   events of one play. */
package com.ixnevex.tmkit.dev.track2;

import java.util.UUID;

public class TrackUtils {

    public static String createUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
