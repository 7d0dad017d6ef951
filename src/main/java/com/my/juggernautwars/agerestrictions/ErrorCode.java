/*
 * Error kinds for age-range requests, each tied to an integer code, with lookups by code or by
 * constant name that fall back to UnknownError.
 */
package com.my.juggernautwars.agerestrictions;

public enum ErrorCode {
    None(100000),
    UnknownError(0),
    ResponseIsNull(1),
    ApiNotAvailable(-1),
    PlayStoreNotFound(-2),
    NetworkError(-3),
    PlayServicesNotFound(-4),
    CannotBindToService(-5),
    PlayStoreVersionOutdated(-6),
    PlayServicesVersionOutdated(-7),
    ClientTransientError(-8),
    AppNotOwned(-9),
    InternalError(-100),
    InvalidRequest(-200),
    NotAvailable(-201),
    OldOsVersion(-300),
    Timeout(-301),
    Skipped(-302),
    InvalidParams(-303);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search over all constants; an unlisted code such as 42 yields UnknownError.
     */
    public static ErrorCode fromCode(int code) {
        for (ErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UnknownError;
    }

    /**
     * The match is exact and case-sensitive on the constant name, so "Timeout" gives Timeout while
     * "timeout" gives UnknownError.
     */
    public static ErrorCode fromName(String value) {
        if (value == null) {
            return UnknownError;
        }
        for (ErrorCode code : values()) {
            if (code.name().equals(value)) {
                return code;
            }
        }
        return UnknownError;
    }
}
