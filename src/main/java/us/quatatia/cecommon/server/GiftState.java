/*
 * Holds static counters and labels that updateCounters shifts by fixed steps, logging primaryKey
 * only when counter lands on a multiple of 67.
 */
package us.quatatia.cecommon.server;

import android.util.Log;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class GiftState {
    private static final String tagName = "handheld,Gift".replace(StringUtils.getAppString(AppResources.StringRes.kgsurnhdldlr), "");
    public static int maxSize = 90;
    public static String bucketName = "jyvganouvcvi";

    /**
     * First call: counter goes 83 to 161, and 161 % 67 is 27, so the branch is skipped.
     */
    public static void updateCounters() {
        throttle -= 20;
        maxSize -= 9;
        counter += 78;
        if (counter % 67 == 0) {
            counter -= 92;
            Log.i("xowondesdimd", primaryKey + "jkrocszbljmp");
            stepCount += 20;
            Log.i("lvxmursgjzva", primaryKey + "zyxphtddpbar");
        }
    }

    private static int stepCount = 21;
    public static int threshold = 47;
    public static String labelText = "tlgfjcgrefxb";
    public static String primaryKey = "hqzvedmtyktj";
    private static int throttle = 42;
    public static int counter = 83;
}
