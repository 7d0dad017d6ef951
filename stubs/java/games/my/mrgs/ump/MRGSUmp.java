/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.Consumer;

/**
 * The consent form is a Google service: what the user answers is the setting mrgs.ump, one of
 * accept (default), decline, timeout, country, error. setup reports onReady, then the outcome, on
 * the main looper.
 */
public class MRGSUmp {
    public enum InitializationSkipReason {
        TIMEOUT,
        NOT_TCF_COUNTRY
    }

    private static final MRGSUmp instance = new MRGSUmp();
    private MRGSUmpListener listener;
    private boolean collect;
    private boolean accepted;

    public static MRGSUmp getInstance() {
        return instance;
    }

    public void setOnUmpListener(MRGSUmpListener listener) {
        this.listener = listener;
    }

    public void setup(Activity activity, MRGSUmpSetupParams params) {
        final String answer = System.getProperty("mrgs.ump", "accept");
        new Handler(Looper.getMainLooper()).post(() -> {
            collect = answer.equals("accept") || answer.equals("decline");
            accepted = answer.equals("accept");
            listener.onReady();
            switch (answer) {
                case "timeout":
                    listener.onInitializationSkipped(InitializationSkipReason.TIMEOUT);
                    break;
                case "country":
                    if (params.checkCountryBeforeInit) {
                        listener.onInitializationSkipped(InitializationSkipReason.NOT_TCF_COUNTRY);
                    } else {
                        listener.onConsentStatusReceived();
                    }
                    break;
                case "error":
                    listener.onError(new MRGSError(-1, "Consent form could not be loaded"));
                    break;
                default:
                    listener.onConsentStatusReceived();
            }
        });
    }

    public boolean shouldUserStatusBeCollected() {
        return collect;
    }

    public boolean hasAcceptedAgreement() {
        return accepted;
    }

    public boolean hasAcceptedAdvertising() {
        return accepted;
    }

    public boolean hasAcceptedPersonalizedAdvertising() {
        return accepted;
    }

    public boolean isPrivacyOptionsRequired() {
        return collect;
    }

    public void showNotice(Activity activity, Consumer<MRGSError> callback) {
        callback.accept(null);
    }

    /** The user's new choice is the setting mrgs.ump again. */
    public void showPreferences(Activity activity, Consumer<MRGSError> callback) {
        accepted = System.getProperty("mrgs.ump", "accept").equals("accept");
        callback.accept(null);
    }
}
