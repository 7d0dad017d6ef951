/*
 * Immutable result of an age-range request: the user's legal status and the lower bound of their
 * age range.
 */
package com.my.juggernautwars.agerestrictions;

import games.my.mrgs.age.gate.MRGSAgeRangeLegalStatus;

public class AgeRestrictionResponse {
    private final MRGSAgeRangeLegalStatus userLegalStatus;
    /**
     * Boxed, so it may be null; the client stores whatever the SDK returned.
     */
    private final Integer ageLower;

    public AgeRestrictionResponse(MRGSAgeRangeLegalStatus userLegalStatus, Integer ageLower) {
        this.userLegalStatus = userLegalStatus;
        this.ageLower = ageLower;
    }

    public MRGSAgeRangeLegalStatus getUserLegalStatus() {
        return userLegalStatus;
    }

    public Integer getAgeLower() {
        return ageLower;
    }
}
