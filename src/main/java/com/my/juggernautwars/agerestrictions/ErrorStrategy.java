/*
 * Describes how one group of error codes is handled, parsed from a JSON object: the codes it
 * covers, dialog title and text, a retry budget and two skip flags. Every field is fixed after
 * parsing except retryCount, which callers count down in place through decrementRetryCount.
 */
package com.my.juggernautwars.agerestrictions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorStrategy {
    private final List<ErrorCode> types;
    private final String title;
    private final String description;
    private final boolean skipError;
    private final boolean skipOnRetry;
    /**
     * Mutable, unlike the other fields, and not bounded below, so repeated decrements go negative.
     */
    private int retryCount;

    private ErrorStrategy(List<ErrorCode> types,
                          String title,
                          String description,
                          int retryCount,
                          boolean skipError,
                          boolean skipOnRetry) {
        this.types = types;
        this.title = title;
        this.description = description;
        this.retryCount = retryCount;
        this.skipError = skipError;
        this.skipOnRetry = skipOnRetry;
    }

    public List<ErrorCode> getTypes() {
        return types;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void decrementRetryCount() {
        retryCount -= 1;
    }

    public boolean shouldSkipError() {
        return skipError;
    }

    public boolean shouldSkipOnRetry() {
        return skipOnRetry;
    }

    public static ErrorStrategy fromJson(JSONObject json) {
        JSONArray jsonTypes = json.optJSONArray("types");
        List<ErrorCode> codes = new ArrayList<>();
        if (jsonTypes != null) {
            for (int i = 0; i < jsonTypes.length(); i++) {
                Object value = jsonTypes.opt(i);
                // Entries may be numeric codes or constant names. For example, [-301,
                // "NetworkError"] gives Timeout and NetworkError, while an unknown number, an
                // unknown name or a JSON null maps to UnknownError.
                if (value instanceof Number) {
                    codes.add(ErrorCode.fromCode(((Number) value).intValue()));
                } else {
                    codes.add(ErrorCode.fromName(String.valueOf(value)));
                }
            }
        }
        // Missing keys fall back to defaults: zero retries, both skip flags false and a generic
        // title and text. A missing types array gives an empty list.
        return new ErrorStrategy(
                codes,
                json.optString("title", "Unknown Error"),
                json.optString("description", "Something went wrong."),
                json.optInt("retryCount", 0),
                json.optBoolean("skipError", false),
                json.optBoolean("skipOnRetry", false)
        );
    }
}
