/*
 * Implements AgeRestrictionClient on top of the MRGS age gate. It configures the shared
 * MRGSAgeGate instance with the game name and id, sets the request timeout, and then starts the
 * request. The SDK's response and error pair is adapted into the app's AgeRestrictionResponse or
 * AgeRestrictionError.
 */
package com.my.juggernautwars.agerestrictions;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.age.gate.MRGSAgeGate;
import games.my.mrgs.age.gate.MRGSAgeRangeResponse;
import games.my.mrgs.utils.optional.BiConsumer;

public class MrgsAgeRestrictionClient implements AgeRestrictionClient {
    @Override
    public void requestAgeRange(Activity activity,
                                String mrgsGameName,
                                String mrgsGameId,
                                String mrgsRegion,
                                int timeoutSeconds,
                                Callback callback) {
        // Set-up and timeout are applied on every call, before the request starts.
        MRGSAgeGate ageGate = MRGSAgeGate.getInstance(MRGSPlatform.ANDROID);
        ageGate.setUp(
                activity.getApplicationContext(),
                mrgsGameName,
                mrgsGameId
        );

        ageGate.getConfig().setRequestAgeRangeTimeoutSeconds(timeoutSeconds);
        ageGate.requestAgeRange(activity.getApplicationContext(), new BiConsumer<MRGSAgeRangeResponse, MRGSError>() {
            @Override
            public void accept(MRGSAgeRangeResponse mrgsAgeRangeResponse, MRGSError mrgsError) {
                // Without a callback the result is dropped; the request itself still runs.
                if (callback == null) {
                    return;
                }
                // An SDK error takes precedence over any response. Its numeric code goes through
                // ErrorCode.fromCode, so codes not in the enum become UnknownError.
                if (mrgsError != null) {
                    callback.onResult(null, new AgeRestrictionError(
                            ErrorCode.fromCode(mrgsError.getErrorCode()),
                            mrgsError.getErrorText()
                    ));
                    return;
                }
                // A call with neither error nor response is reported as ResponseIsNull, so the
                // callback always receives exactly one non-null argument.
                if (mrgsAgeRangeResponse == null) {
                    callback.onResult(null, new AgeRestrictionError(
                            ErrorCode.ResponseIsNull,
                            "Response is null"
                    ));
                    return;
                }

                callback.onResult(
                        new AgeRestrictionResponse(
                                mrgsAgeRangeResponse.getUserLegalStatus(),
                                mrgsAgeRangeResponse.getAgeLower()
                        ),
                        null
                );
            }
        });
    }
}
