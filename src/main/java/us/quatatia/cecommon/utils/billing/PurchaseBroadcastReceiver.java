/*
 * Turns the store's purchases-updated broadcast into a callback, so a screen can query its
 * inventory again.
 */
package us.quatatia.cecommon.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the store's broadcast that purchases changed, and tells its listener to query them again.
 */
public class PurchaseBroadcastReceiver extends BroadcastReceiver {
    /**
     * The action to register this receiver for; onReceive itself does not check the intent's
     * action or its contents.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface BillingListener {
        void onBroadcastReceived();
    }

    private final BillingListener listener;

    public PurchaseBroadcastReceiver(BillingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver built with a null listener ignores broadcasts instead of failing.
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }
}
