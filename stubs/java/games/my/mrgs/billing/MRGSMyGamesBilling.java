/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.billing;

public class MRGSMyGamesBilling extends MRGSBilling {
    private static final MRGSMyGamesBilling instance = new MRGSMyGamesBilling();

    public static MRGSMyGamesBilling getInstance() {
        return instance;
    }

    @Override
    public String getBillingName() {
        return "MyGames";
    }
}
