/*
 * Wraps the store's BillingService for one app. startSetup creates the service, and every other
 * call needs it, so setup must come first. Owned purchases and product details are read on a
 * background thread and delivered on the main thread. A purchase runs as a two-step flow:
 * launchPurchaseFlow saves the request code, item type and listener, then starts the store's
 * screen. The activity's onActivityResult must then pass the result to handleActivityResult, which
 * matches it against that saved state. Every purchase, whether from a query or a result, passes
 * through a signature check against the Base64 public key before it reaches an Inventory.
 */
package us.quatatia.cecommon.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's billing service: setup, owned purchases and product details, the purchase
 * flow, and consuming. A purchase whose signature does not verify against the app's public key
 * is dropped.
 */
public class BillingHelper2 {
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    private static final String TAG = "BillingHelper2";

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    private final Context context;
    private final String publicKey;
    /**
     * Bound to the main looper, so inventory results reach the listener on the UI thread even
     * though they are gathered on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingService service;
    private boolean debugLogging;
    /**
     * The pending fields describe the one purchase flow in progress; starting another flow
     * replaces them, so only the latest flow's result is matched.
     */
    private int pendingRequestCode = -1;
    private String pendingItemType;
    private PurchaseListener pendingListener;

    public BillingHelper2(Context context, String publicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Support is checked only for one-time products, and the check and the listener call both run
     * on the caller's thread before this returns.
     */
    public void startSetup(SetupListener listener) {
        service = new BillingService();
        int response = service.isBillingSupported(context.getPackageName(), ITEM_TYPE_INAPP);
        listener.onSetupFinished(new BillingResult(response, response == BillingResult.RESULT_OK ? "Setup successful." : "Billing is not available."));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /** With querySkuDetails, the details of productIds come too. The listener runs on the main thread. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> productIds, final InventoryListener listener) {
        // The thread keeps its own reference, so dispose clearing the field during a query does
        // not stop the query.
        final BillingService store = service;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                // One-time products are read first, then subscriptions. Because Inventory keys
                // purchases by product ID, a subscription with the same ID would replace the
                // one-time purchase.
                for (String type : new String[]{ITEM_TYPE_INAPP, ITEM_TYPE_SUBS}) {
                    for (String[] owned : store.getPurchases(context.getPackageName(), type)) {
                        // Each owned entry is taken as purchase JSON followed by its signature;
                        // those failing verification or parsing are skipped, and only logged when
                        // debug logging is on.
                        addVerified(inventory, type, owned[0], owned[1]);
                    }
                    // Product details are asked for under both types with the same IDs, and
                    // details that fail to parse are skipped rather than ending the query.
                    if (querySkuDetails && productIds != null) {
                        for (String json : store.getSkuDetails(context.getPackageName(), type, productIds)) {
                            try {
                                inventory.addSkuDetails(new SkuDetails(type, json));
                            } catch (JSONException e) {
                                log("Bad product details: " + json);
                            }
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result always reports success; purchases dropped by verification
                        // show only as missing from the inventory.
                        listener.onQueryInventoryFinished(new BillingResult(BillingResult.RESULT_OK, "Inventory refresh successful."), inventory);
                    }
                });
            }
        }).start();
    }

    public void launchPurchaseFlow(Activity activity, String productId, int requestCode, PurchaseListener listener, String developerPayload) {
        launchPurchaseFlow(activity, productId, ITEM_TYPE_INAPP, requestCode, listener, developerPayload);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String productId, int requestCode, PurchaseListener listener, String developerPayload) {
        launchPurchaseFlow(activity, productId, ITEM_TYPE_SUBS, requestCode, listener, developerPayload);
    }

    private void launchPurchaseFlow(Activity activity, String productId, String itemType, int requestCode, PurchaseListener listener, String developerPayload) {
        Bundle answer = service.buy(context.getPackageName(), productId, itemType, developerPayload);
        // When the store refuses, the listener hears its code at once and no state is saved, so
        // handleActivityResult will not claim a later result.
        int response = answer.getInt("RESPONSE_CODE");
        if (response != BillingResult.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
            return;
        }
        // The store's purchase screen, whose result reaches handleActivityResult.
        PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
        // The state is saved before the screen starts, since its result can only be matched
        // against these fields.
        pendingRequestCode = requestCode;
        pendingItemType = itemType;
        pendingListener = listener;
        try {
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            pendingListener = null;
            // Clearing the listener makes a stray result for this request code return false
            // instead of calling the listener twice.
            listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
        }
    }

    /**
     * Takes the result of the store's purchase screen. Returns false when the request is not a
     * purchase this helper started.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the code and a live listener must match, so a result arriving after dispose, or a
        // second one for the same flow, is passed on to the caller.
        if (requestCode != pendingRequestCode || pendingListener == null) {
            return false;
        }
        PurchaseListener listener = pendingListener;
        pendingListener = null;
        // The pending state is cleared before any listener call, so a listener that starts a new
        // flow is not overwritten by the old one.
        pendingRequestCode = -1;
        // With no data the code becomes 6; with data but no response extra it is taken as success.
        int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", BillingResult.RESULT_OK);
        if (resultCode != Activity.RESULT_OK || response != BillingResult.RESULT_OK) {
            // A non-OK activity result whose extra still reports 0 is given code 1, so the
            // listener never sees a success code on a failure.
            listener.onPurchaseFinished(new BillingResult(response == BillingResult.RESULT_OK ? 1 : response, "Purchase failed."), null);
            return true;
        }
        Inventory verified = new Inventory();
        // The purchase goes through the same check as owned purchases, in a fresh Inventory, so it
        // is reported only if its signature verifies and its JSON parses.
        addVerified(verified, pendingItemType, data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
        List<Purchase> purchases = verified.getAllPurchases();
        if (purchases.isEmpty()) {
            listener.onPurchaseFinished(new BillingResult(-1003, "Signature verification failed."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_OK, "Success"), purchases.get(0));
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        // The consume request and the listener call both run on the caller's thread.
        int response = service.consume(context.getPackageName(), purchase.getPurchaseToken());
        listener.onConsumeFinished(purchase, new BillingResult(response, response == BillingResult.RESULT_OK ? "Successful consume." : "Error consuming."));
    }

    public void dispose() {
        // After dispose, only a query already running keeps working; any other call on the service
        // fails until startSetup runs again.
        service = null;
        pendingListener = null;
    }

    private void addVerified(Inventory inventory, String itemType, String purchaseData, String signature) {
        // Verification happens before parsing, so unverified data is never turned into a Purchase.
        if (!verify(purchaseData, signature)) {
            log("Purchase signature verification failed: " + purchaseData);
            return;
        }
        try {
            inventory.addPurchase(new Purchase(itemType, purchaseData, signature));
        } catch (JSONException e) {
            log("Bad purchase data: " + purchaseData);
        }
    }

    /** Whether signature is the store's SHA1withRSA signature of data under the app's public key. */
    boolean verify(String data, String signature) {
        // A missing piece counts as a failed check, so a result without purchase data or signature
        // is dropped rather than thrown.
        if (data == null || signature == null) {
            return false;
        }
        try {
            // The key is decoded again on every call. Any failure, whether Base64, key format,
            // algorithm or encoding, falls to the catch and counts as unverified.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature is checked over the UTF-8 bytes of the exact string received, so the
            // JSON must not be re-serialized before this step.
            sig.update(data.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
