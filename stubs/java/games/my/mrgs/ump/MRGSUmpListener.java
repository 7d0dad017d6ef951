/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.ump;

import games.my.mrgs.MRGSError;

public interface MRGSUmpListener {
    void onReady();

    void onError(MRGSError error);

    void onConsentStatusReceived();

    void onInitializationSkipped(MRGSUmp.InitializationSkipReason reason);
}
