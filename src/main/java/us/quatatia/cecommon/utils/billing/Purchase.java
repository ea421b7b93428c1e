/*
 * Keeps the store's purchase JSON and signature unchanged, and the fields parsed from that JSON,
 * so the raw pair can be verified or sent to a server. All fields are final and set once in the
 * constructor.
 */
package us.quatatia.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it, parsed from its JSON, with the store's signature of that
 * JSON.
 */
public class Purchase {
    private final String itemType;
    private final String purchaseData;
    private final String signature;
    private final String orderId;
    private final String productId;
    private final long purchaseTime;
    private final String developerPayload;
    private final String purchaseToken;
    private final boolean autoRenewing;

    public Purchase(String itemType, String purchaseData, String signature) throws JSONException {
        this.itemType = itemType;
        this.purchaseData = purchaseData;
        this.signature = signature;
        // Only productId is required: a missing one throws JSONException, which makes callers skip
        // the purchase. Missing optional fields become an empty string, 0 or false.
        JSONObject o = new JSONObject(purchaseData);
        orderId = o.optString("orderId");
        productId = o.getString("productId");
        purchaseTime = o.optLong("purchaseTime");
        developerPayload = o.optString("developerPayload");
        // The token is read from "token" first, then "purchaseToken", and is an empty string if
        // neither is present.
        purchaseToken = o.optString("token", o.optString("purchaseToken"));
        autoRenewing = o.optBoolean("autoRenewing");
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getSignature() {
        return signature;
    }

    public static void update() {
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + purchaseData;
    }
}
