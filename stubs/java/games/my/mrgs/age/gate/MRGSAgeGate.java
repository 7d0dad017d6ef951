/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.age.gate;

import android.content.Context;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * The age signal comes from the store: what it answers is the setting mrgs.age, an age ("21"),
 * "unknown", or an error code ("-3"); unset, the store's age API is not available (-201).
 */
public class MRGSAgeGate {
    private static final MRGSAgeGate instance = new MRGSAgeGate();
    private final Config config = new Config();

    public static class Config {
        int timeoutSeconds;

        public void setRequestAgeRangeTimeoutSeconds(int seconds) {
            timeoutSeconds = seconds;
        }
    }

    public static MRGSAgeGate getInstance(MRGSPlatform platform) {
        return instance;
    }

    public void setUp(Context context, String gameName, String gameId) {
    }

    public Config getConfig() {
        return config;
    }

    public void requestAgeRange(Context context, BiConsumer<MRGSAgeRangeResponse, MRGSError> callback) {
        String answer = System.getProperty("mrgs.age", "-201");
        if (answer.equals("unknown")) {
            callback.accept(new MRGSAgeRangeResponse(null), null);
        } else if (answer.startsWith("-")) {
            callback.accept(null, new MRGSError(Integer.parseInt(answer), "Age range request failed"));
        } else {
            callback.accept(new MRGSAgeRangeResponse(Integer.valueOf(answer)), null);
        }
    }
}
