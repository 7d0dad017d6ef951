/*
 * Loads the age-restriction settings from a bundled raw JSON resource: the required age, texts for
 * the restricted and unknown-age dialogs, and a list of ErrorStrategy entries. load reads the
 * resource as UTF-8 and parses it, filling each missing key with a built-in default, so absent
 * keys never cause failure. The resulting object has no setters; the only mutable state reachable
 * from it is the retry counters inside its strategies.
 */
package com.my.juggernautwars.agerestrictions;

import android.content.Context;
import android.content.res.Resources;

import com.my.juggernautwars.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestrictionConfig {
    private final int requiredAge;
    private final String restrictedTitle;
    private final String restrictedDescription;
    private final String unknownAgeTitle;
    private final String unknownAgeDescription;
    /**
     * getErrorStrategies returns this list as is, so the ErrorStrategy objects and their retry
     * counts are shared with every caller.
     */
    private final List<ErrorStrategy> errorStrategies;

    private RestrictionConfig(int requiredAge,
                              String restrictedTitle,
                              String restrictedDescription,
                              String unknownAgeTitle,
                              String unknownAgeDescription,
                              List<ErrorStrategy> errorStrategies) {
        this.requiredAge = requiredAge;
        this.restrictedTitle = restrictedTitle;
        this.restrictedDescription = restrictedDescription;
        this.unknownAgeTitle = unknownAgeTitle;
        this.unknownAgeDescription = unknownAgeDescription;
        this.errorStrategies = errorStrategies;
    }

    public int getRequiredAge() {
        return requiredAge;
    }

    public String getRestrictedTitle() {
        return restrictedTitle;
    }

    public String getRestrictedDescription() {
        return restrictedDescription;
    }

    public String getUnknownAgeTitle() {
        return unknownAgeTitle;
    }

    public String getUnknownAgeDescription() {
        return unknownAgeDescription;
    }

    public List<ErrorStrategy> getErrorStrategies() {
        return errorStrategies;
    }

    /**
     * Any failure while reading or parsing is rethrown as IllegalStateException, so callers get an
     * unchecked exception rather than a null config.
     */
    public static RestrictionConfig load(Context context) {
        try {
            String json = readRawResource(context.getResources(), R.raw.age_restrictions_config);
            return fromJson(new JSONObject(json));
        } catch (Exception e) {
            throw new IllegalStateException("Could not load age restrictions config", e);
        }
    }

    private static RestrictionConfig fromJson(JSONObject json) {
        List<ErrorStrategy> strategies = new ArrayList<>();
        JSONArray jsonStrategies = json.optJSONArray("errorStrategies");
        if (jsonStrategies != null) {
            for (int i = 0; i < jsonStrategies.length(); i++) {
                // Non-object entries in errorStrategies are skipped silently, and the remaining
                // entries keep their order.
                JSONObject item = jsonStrategies.optJSONObject(i);
                if (item != null) {
                    strategies.add(ErrorStrategy.fromJson(item));
                }
            }
        }
        // Defaults apply per key. For example, a file holding only {"requiredAge": 16} yields 16,
        // the four default texts and an empty strategy list.
        return new RestrictionConfig(
                json.optInt("requiredAge", 18),
                json.optString("restrictedTitle", "Age restriction"),
                json.optString("restrictedDescription", "You are not allowed to use this application."),
                json.optString("unknownAgeTitle", "Age verification required"),
                json.optString("unknownAgeDescription", "We could not verify your age."),
                strategies
        );
    }

    private static String readRawResource(Resources resources, int resId) throws IOException {
        InputStream inputStream = resources.openRawResource(resId);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1, then decodes all collected bytes as
            // UTF-8 at once, so multi-byte characters split across chunks still decode correctly.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toString(StandardCharsets.UTF_8.name());
        } finally {
            inputStream.close();
        }
    }
}
