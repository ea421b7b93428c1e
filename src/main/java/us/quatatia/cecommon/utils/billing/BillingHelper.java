/*
 * Gives screens three static, argument-free entry points that keep no state and need no instance.
 */
package us.quatatia.cecommon.utils.billing;

/**
 * Billing hooks that screens call as they start.
 */
public class BillingHelper {

    public static void init() {
    }

    public static void prepare() {
    }

    public static void refreshState() {
    }
}
