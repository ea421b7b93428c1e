/*
 * Builds the server requests of the VIP purchase screens. Each method fills a fresh ServerParams
 * with the "Order" path, an operation name as the body, and its parameters, then hands it to
 * ServerClient. A Gson TypeToken tells the client what to parse the reply into. Price lists and
 * order lookups use the default method, while the calls that report or verify a purchase use POST.
 * The store-side values they send (product ID, token, payload, signature) come from the billing
 * classes' Purchase.
 */
package us.quatatia.cecommon.server;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.OrderInfo;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.utils.billing.Purchase;

/**
 * The order calls of the VIP purchase screens: prices, purchases that the server verifies and
 * grants, and subscription deadlines. Each builds one request on a fresh ServerParams.
 */
public class OrderApi {
    /**
     * Every call here shares this path; only the body names the operation.
     */
    private static final String baseUrl = "Order";

    /** The prices of each VIP level, keyed by the level's value. */
    public static void fetchPriceMap(ResponseCallback<Map<String, PriceInfo>> callback, Context context) {
        // A new ServerParams per call keeps concurrent requests from sharing parameters.
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("PriceList");
        // The anonymous TypeToken subclass keeps the generic Map type at run time, which Gson
        // needs in order to parse the reply into a map.
        ServerClient.sendRequest(sp, callback, context, new TypeToken<Map<String, PriceInfo>>() {
        });
    }

    /** Sends the store's purchase data and signature; the server checks them and grants the VIP. */
    public static void buyProduct(String productId, String purchaseData, String signature,
                                  ResponseCallback<MemberProfile.MemberWithNotice> callback, Context context) {
        ServerParams sp = new ServerParams();
        // The raw purchase JSON and its signature go unchanged, so the server can check the
        // signature over the exact bytes the store signed.
        sp.setPath(baseUrl).setBody("BuyProduct").setMethod(ServerParams.Method.Post)
                .addParam("productId", productId)
                .addParam("purchaseData", purchaseData)
                .addParam("signature", signature);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<MemberProfile.MemberWithNotice>() {
        });
    }

    /**
     * Reports a purchase by its store token and the developer payload that was given when the
     * purchase flow started; the reply carries the updated member and a notice.
     */
    public static void submitOrder(String productId, String purchaseToken, String developerPayload,
                                   ResponseCallback<MemberProfile.MemberWithNotice> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("SubmitOrder").setMethod(ServerParams.Method.Post)
                .addParam("productId", productId)
                .addParam("token", purchaseToken)
                .addParam("payload", developerPayload);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<MemberProfile.MemberWithNotice>() {
        });
    }

    /** A subscription just bought, reported as reportDeadline reports one, from its purchase time. */
    public static void submitOrder(Purchase purchase, String addendum, long purchaseTime,
                                   ResponseCallback<MemberProfile.MemberWithNotice> callback, Context context) {
        reportDeadline(purchase, addendum, purchaseTime, callback, context);
    }

    /**
     * Asks the server to check a purchase by its order ID and token; the reply has the same
     * member-and-notice shape as buyProduct.
     */
    public static void verifyOrder(String productId, String orderId, String purchaseToken,
                                   ResponseCallback<MemberProfile.MemberWithNotice> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("VerifyOrder").setMethod(ServerParams.Method.Post)
                .addParam("productId", productId)
                .addParam("orderId", orderId)
                .addParam("token", purchaseToken);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<MemberProfile.MemberWithNotice>() {
        });
    }

    /** The server's order for a subscription, found by its addendum. */
    public static void queryOrder(String addendum, ResponseCallback<OrderInfo> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("QueryOrder").addParam("addendum", addendum);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<OrderInfo>() {
        });
    }

    /** Reports a subscription's purchase with the time that its term is counted from. */
    public static void reportDeadline(Purchase purchase, String addendum, long time,
                                      ResponseCallback<MemberProfile.MemberWithNotice> callback, Context context) {
        ServerParams sp = new ServerParams();
        // The time is sent as a long, the same millisecond value that Purchase.getPurchaseTime
        // returns when a caller passes it through.
        sp.setPath(baseUrl).setBody("ReportDeadline").setMethod(ServerParams.Method.Post)
                .addParam("productId", purchase.getProductId())
                .addParam("token", purchase.getPurchaseToken())
                .addParam("addendum", addendum)
                .addParam("time", time);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<MemberProfile.MemberWithNotice>() {
        });
    }

    public static void refreshState() {
    }
}
