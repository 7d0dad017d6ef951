/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.billing;

public class MRGSBillingProduct {
    private final String sku;
    private final String type;
    private final String priceMicros;
    private final String currency;

    MRGSBillingProduct(String sku, String type, String priceMicros, String currency) {
        this.sku = sku;
        this.type = type;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPriceMicros() {
        return priceMicros;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return String.format(java.util.Locale.US, "%.2f %s", Long.parseLong(priceMicros) / 1000000.0, currency);
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return "";
    }

    @Override
    public String toString() {
        return sku;
    }
}
