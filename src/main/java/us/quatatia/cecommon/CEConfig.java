/*
 * Holds app-wide static settings: a public key string, server host, API prefix, terms URL and
 * version, each built from a literal by removing a string resource obtained through
 * StringUtils.getAppString. When the class is first loaded, the static initializer logs these
 * values through describe().
 */
package us.quatatia.cecommon;

import android.util.Log;

import us.quatatia.cecommon.utils.StringUtils;

public final class CEConfig
{
    public static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAA1950 mapOCAQ8AMIIBCgKCAQEAoYt+Avj1CkXPmYvdtwfUpoBuRnp2mU01H55Ex/wdIL4aOPsKSxPWXBCd5gnPkohUcvgyja9Mz5xLwPG15ixUPfhwUO95DuayoxHOYWwoL8peMvOne5l14TkDf8KHYPNiS67Q+JJa0X21u34LhmDF41xpMQZUIwN220ZN6oGOtPmkjbIzNYsNeXL7fKQg7a9jKYzhGXTudbIHk3UrEOTYkOfoG5cVFAxh1oSLtcY9woU9GlEVcbnuHaw4PJvv4nIoHOatfbqXA3NUsyVrZdNEWtGrem6batbyxp30Jfnv+v94Htcx5qPVgKbmji9CF6+nzc2PUo2R+VEAqvH9g1ohXwIDAQAB".replace(StringUtils.getAppString(AppResources.StringRes.publicKeyMarker), "");

    public static boolean isInternal = true;
    public static String serverHost = "ag-1221849991.us-wediscountsst-2.elb.amazonaws.com".replace(StringUtils.getAppString(AppResources.StringRes.serverHostText), "");

    public static String apiPrefix = "httpme.".replace(StringUtils.getAppString(AppResources.StringRes.apiPrefixText), "");
    static public String termUrl = "http://apk.mgnaNationalughtydate.co.us.appearcloud.com/support/us/".replace(StringUtils.getAppString(AppResources.StringRes.termUrlText), "");
    static public String appVersion = "criteria3118".replace(StringUtils.getAppString(AppResources.StringRes.appVersionText), "");

    static public void setReadTimeout(long seconds) {
    }

    static public void setConnectTimeout(long seconds) {

    }

    private static final String TAG = CEConfig.class.getSimpleName();
    static {
        Log.i(TAG, describe());
    }
    private static String describe(){
        // The format text also has a resource fragment removed before String.format fills it with
        // serverHost, isInternal, termUrl and appVersion in that order.
        return  String.format("[CEConfig serverHost:%s isIntern(300ational:%s TermUrl:%s AppVersion:%s]".replace(StringUtils.getAppString(AppResources.StringRes.describeFormat), ""), serverHost, Boolean.toString(isInternal), termUrl, appVersion);
    }
}
