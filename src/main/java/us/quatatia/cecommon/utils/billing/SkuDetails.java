/*
 * Parses one product's store details once, at construction, from the JSON text and keeps that text
 * for toString; the getters only hand back the parsed fields.
 */
package us.quatatia.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's store details, parsed from the JSON that the store gives.
 */
public class SkuDetails {
    private final String itemType;
    private final String productId;
    private final String price;
    /**
     * Millionths of the currency unit, so a price of 9.99 arrives as 9990000.
     */
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String json;

    public SkuDetails(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        JSONObject o = new JSONObject(json);
        // getString throws JSONException when productId is missing, so such an entry never becomes
        // a SkuDetails; the opt calls below give an empty string or 0 for a missing key instead.
        productId = o.getString("productId");
        price = o.optString("price");
        priceAmountMicros = o.optLong("price_amount_micros");
        priceCurrencyCode = o.optString("price_currency_code");
    }

    public String getItemType() {
        return itemType;
    }

    public String getProductId() {
        return productId;
    }

    /** The price as the store formats it, with its currency. */
    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public static void refresh() {
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
