/*
 * Sends one configuration request and keeps several static counters and strings that the request
 * path changes on each call. fetchConfig sets the path and body from literals with a resource
 * string removed, calls rotateConfigKey before and refreshKeys after that, then hands the request
 * to ServerClient.sendRequest, which runs it asynchronously and decodes the JSON reply into
 * ConfigData.
 */
package us.quatatia.cecommon.server;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.ConfigData;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * For Configuration
 */
public class ConfigApi {
    /**
     * Computed once at class load, so StringUtils and the app resources must already be usable
     * when ConfigApi is first touched.
     */
    private static final String configTag = "ClactionientConfig".replace(StringUtils.getAppString(AppResources.StringRes.muorfuiumpun), "");

    /**
     * A null context means ServerClient shows no progress dialog; the callback runs on the HTTP
     * client's background thread.
     */
    public static void fetchConfig(ResponseCallback<ConfigData> callback, Context context) {
        ServerParams params = new ServerParams();
        rotateConfigKey();
        params.setPath(configTag)
                .setBody("AppConfirepaymentg".replace(StringUtils.getAppString(AppResources.StringRes.ljuvekhabvlv), ""));
        refreshKeys();
        ServerClient.sendRequest(params, callback, context, new TypeToken<ConfigData>() {
        });
    }

    public static void refreshKeys() {
        Log.i("lofzjfrmqqqs", deviceKey + "lrnwqhwuxvgh");
        Log.i("tzytjavpejgr", cacheTag + "nlklxvqkzfso");
        // With the initial 12-character cacheTag, 12 % 50 is 12, so the branch is skipped and the
        // values stay as declared.
        if (cacheTag.length() % 50 == 0) {
            lastHash = "evjexchbpxik" + new Random().nextInt();
            deviceKey = "fmoxzrbsqgyf" + new Random().nextInt();
            Log.i("cgnlfzizqhbp", lastHash + "pvhwnlajglub");
            cacheTag = "tyrwdsnpmjao" + new Random().nextInt();
        }
    }

    private static String configKey = "ihdposrmdxhp";
    public static int refreshInterval = 17;
    private static String deviceKey = "clmfcmxeeyqh";
    public static String cacheTag = "uefvdnpkhisx";
    public static int retryLimit = 34;
    private static String sessionKey = "jwnqfzmegvfp";
    private static String lastHash = "yutujgexpvga";

    /**
     * Worked numbers for the first call: refreshInterval goes 17 to 35 and retryLimit 34 to -55;
     * in Java -55 % 50 is -5, not 0, so the +66 step is skipped.
     */
    public static void rotateConfigKey() {
        refreshInterval += 18;
        configKey = "bjntvtnbgboq" + new Random().nextInt();
        retryLimit -= 89;
        if (retryLimit % 50 == 0) {
            retryLimit += 66;
        }
    }

}
