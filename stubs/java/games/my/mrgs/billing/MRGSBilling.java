/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing stand-in that answers unpaid: every buy fails and a restore finds nothing owned. The
 * store's catalogue is the setting mrgs.billing.products, "sku:priceMicros:currency,...".
 */
public class MRGSBilling {
    private static final MRGSBilling instance = new MRGSBilling();
    private final Map<String, MRGSBillingProduct> loaded = new HashMap<>();
    private MRGSBillingDelegate delegate;

    public static MRGSBilling getInstance() {
        return instance;
    }

    public void setDelegate(MRGSBillingDelegate delegate) {
        this.delegate = delegate;
    }

    public String getBillingName() {
        // Fixed name here; the real SDK names whichever store billing it is bound to.
        return "GooglePlay";
    }

    public void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest request) {
        List<MRGSBillingProduct> valid = new ArrayList<>();
        for (String entry : System.getProperty("mrgs.billing.products", "").split(",")) {
            String[] fields = entry.split(":");
            String type = request.typeBySku.get(fields[0]);
            if (fields.length == 3 && type != null) {
                MRGSBillingProduct product = new MRGSBillingProduct(fields[0], type, fields[1], fields[2]);
                loaded.put(product.getSku(), product);
                valid.add(product);
            }
        }
        // The delegate hears back synchronously, before requestProductsInfo returns; the real SDK
        // answers later, after the store query.
        if (delegate != null) {
            delegate.onReceiveProductsResponse(new MRGSBillingEntities.MRGSBankProductsResponse(valid, null));
        }
    }

    public MRGSBillingProduct getProductInfo(String sku) {
        return loaded.get(sku);
    }

    public void buyItem(String sku, String payload) {
        if (delegate != null) {
            delegate.onReceiveFailedPurchase(new MRGSBillingEntities.MRGSBankPurchaseResult(loaded.get(sku)));
        }
    }

    public void restoreTransaction() {
        if (delegate != null) {
            delegate.onTransactionsRestoreCompleted();
        }
    }

    public void notifyMRGSAboutConsume(String sku, String purchaseToken) {
        Log.i("MRGSBilling", "consume " + sku + " " + purchaseToken);
    }
}
