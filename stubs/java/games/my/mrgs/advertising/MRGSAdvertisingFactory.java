/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.advertising;

import games.my.mrgs.MRGService;

public class MRGSAdvertisingFactory {
    private static MRGSAdvert shared;

    public static synchronized MRGSAdvert getMRGSAdvertising() {
        requireService();
        if (shared == null) shared = new MRGSAdvert();
        return shared;
    }

    public static MRGSAdvert createMRGSAdvertising(boolean videoOnly) {
        requireService();
        return new MRGSAdvert();
    }

    private static void requireService() {
        if (MRGService.getAppContext() == null) {
            throw new IllegalStateException("MRGService is not initialized");
        }
    }
}
