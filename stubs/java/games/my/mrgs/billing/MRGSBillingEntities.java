/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.billing;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import games.my.mrgs.MRGSError;

public class MRGSBillingEntities {
    public static class MRGSBankProductsRequest {
        final Map<String, String> typeBySku = new LinkedHashMap<>();

        public void add(List<String> skus, String type) {
            for (String sku : skus) typeBySku.put(sku, type);
        }
    }

    public static class MRGSBankProductsResponse {
        private final List<MRGSBillingProduct> validItems;
        private final MRGSError error;

        MRGSBankProductsResponse(List<MRGSBillingProduct> validItems, MRGSError error) {
            this.validItems = validItems;
            this.error = error;
        }

        public boolean isError() {
            return error != null;
        }

        public List<MRGSBillingProduct> getValidItems() {
            return validItems;
        }

        public MRGSError getError() {
            return error;
        }
    }

    /**
     * Both getters return empty strings here, where a real transaction gives the store's
     * transaction id and raw purchase data.
     */
    public static class MRGSBankTransaction {
        public String getTransactionId() {
            return "";
        }

        public String getRawPurchaseResult() {
            return "";
        }
    }

    public static class MRGSBankPurchaseResult {
        private final MRGSBillingProduct purchaseItem;

        MRGSBankPurchaseResult(MRGSBillingProduct purchaseItem) {
            this.purchaseItem = purchaseItem;
        }

        public MRGSBillingProduct getPurchaseItem() {
            return purchaseItem;
        }

        /** No purchase goes through here, so there is never a transaction. */
        public MRGSBankTransaction getTransaction() {
            return null;
        }
    }
}
