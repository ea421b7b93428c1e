/*
 * Holds static token strings; refreshToken replaces currentToken with a fixed prefix plus a random
 * int and logs cachedSignature.
 */
package us.quatatia.cecommon.server;

import android.util.Log;

import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class TokenRotator {
    public static String currentToken = "satdnxrcnmto";
    private static final String appTag = "AD2TI.com.".replace(StringUtils.getAppString(AppResources.StringRes.nfrwzufnxqfu), "");
    private static int rotationSeed = 55;

    public static String cachedSignature = "gqtvvjcuhkkg";
    public static String secondaryKey = "iqpqilssgnfe";

    /**
     * The initial cachedSignature has 12 characters and 12 % 43 is 12, so the second log is
     * skipped.
     */
    public static void refreshToken() {
        currentToken = "zsitxhxunbin" + new Random().nextInt();
        Log.i("zgnlggboxcfq", cachedSignature + "inwpmjlchian");
        if (cachedSignature.length() % 43 == 0) {
            Log.i("rrfnpqoouyla", currentToken + "izbvmuehvkdw");
        }
    }
}
