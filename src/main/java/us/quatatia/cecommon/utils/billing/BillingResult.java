/*
 * Pairs a billing response code with a message that also records the code.
 */
package us.quatatia.cecommon.utils.billing;

/**
 * The outcome of a billing operation: the store's response code and a message.
 */
public class BillingResult {
    public static final int RESULT_OK = 0;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        // The code is built into the message: new BillingResult(0, "Success") prints as
        // "BillingResult: Success (response: 0)".
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        // Only code 0 counts as success; every other value, negative ones included, is a failure.
        return response == RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public static void reset() {
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
