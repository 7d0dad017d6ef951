/*
 * Immutable error value for an age-range request, pairing an ErrorCode with a message.
 */
package com.my.juggernautwars.agerestrictions;

public class AgeRestrictionError {
    private final ErrorCode code;
    private final String message;

    public AgeRestrictionError(ErrorCode code, String message) {
        // A null code becomes UnknownError, so getCode never returns null.
        this.code = code != null ? code : ErrorCode.UnknownError;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
