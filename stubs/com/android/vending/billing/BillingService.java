package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's in-app billing service, which cannot be had here. It answers
 * unpaid: billing is supported, nothing is owned, no product has store details, every purchase
 * is refused as unavailable and every consume as not owned.
 */
public class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public int isBillingSupported(String packageName, String itemType) {
        return RESULT_OK;
    }

    /** The owned purchases of a type, each as its JSON and its signature. */
    public List<String[]> getPurchases(String packageName, String itemType) {
        return new ArrayList<>();
    }

    /** The store details of those products that the store sells, each as JSON. */
    public List<String> getSkuDetails(String packageName, String itemType, List<String> productIds) {
        return new ArrayList<>();
    }

    /**
     * The answer to a purchase: its RESPONSE_CODE and, when that is RESULT_OK, the store's
     * purchase screen as a PendingIntent under BUY_INTENT. Here no purchase screen is given.
     */
    public Bundle buy(String packageName, String productId, String itemType, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return answer;
    }

    public int consume(String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
