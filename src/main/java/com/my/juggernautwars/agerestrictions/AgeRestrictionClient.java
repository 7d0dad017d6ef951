package com.my.juggernautwars.agerestrictions;

import android.app.Activity;

/**
 * Contract for asking an age-range service about the current user; the answer arrives through
 * Callback as a response or an error.
 */
public interface AgeRestrictionClient {
    interface Callback {
        void onResult(AgeRestrictionResponse response, AgeRestrictionError error);
    }

    void requestAgeRange(Activity activity,
                         String gameName,
                         String gameId,
                         String region,
                         int timeout,
                         Callback callback);
}
