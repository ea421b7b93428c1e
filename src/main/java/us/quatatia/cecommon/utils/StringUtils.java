/*
 * Holds string helpers: stack-trace text, blank and placeholder checks, and app string lookup by
 * resource id or by name, all through DatingApplication. Several static fields are built with
 * getAppString, so loading this class needs the application instance ready. The set of "not
 * filled" values is filled lazily on the first isPlaceholder call and then reused.
 */
package us.quatatia.cecommon.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DatingApplication;

public class StringUtils {
    private static String labelI = "phixcjimapko";
    private static String labelJ = "lswbfetyqcks";
    public static String keyA = "rcdgewkhllim";
    private static int levelK = 57;
    public static int keyC = 71;
    public static int keyB = 7;
    private static int tickFlag = 30;
    static SimpleDateFormat timeFormat = new SimpleDateFormat("hhaction:mm a".replace(getAppString(AppResources.StringRes.vusraxoxxhne), ""), Locale.getDefault());
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mmobserve:ss".replace(getAppString(AppResources.StringRes.epsyrbpjqiqo), ""), Locale.getDefault());
    public static final String placeholder = "loses".replace(getAppString(AppResources.StringRes.jwkqnrztdpcr), "");
    /**
     * Public and mutable, and filled only when empty on the first isPlaceholder call. Entries
     * added elsewhere before that call would stop the default entries from being added.
     */
    public static final HashSet<String> unfilledValues = new HashSet<>();

    public static String getPlaceholder() {
        return placeholder;
    }

    /**
     * Resolves through the application instance, not a caller context. An unknown id makes
     * Resources throw NotFoundException.
     */
    public static String getAppString(int i) {
        return DatingApplication.getInstance().getString(i);
    }

    /**
     * For a non-null throwable the result is its message, a separator taken from a
     * resource-adjusted literal, then the full printed stack trace. A null throwable gives fixed
     * text instead of throwing.
     */
    public static String stackTraceOf(Throwable th) {
        String str;
        if (th != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            str = th.getMessage() + "\n1.78".replace(getAppString(AppResources.StringRes.sfmstrcvisdp), "") + stringWriter.toString();
        } else {
            str = "49null".replace(getAppString(AppResources.StringRes.eyszojheyyqd), "");
        }
        return str;
    }

    /**
     * Only null and "" count as blank; a string of spaces such as "  " is not blank here.
     */
    public static boolean isBlankText(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Takes a resource string and applies three replacements in order. Each search text and
     * replacement is built by removing another resource from a literal. Later replacements see the
     * output of earlier ones, so the order matters.
     */
    public static String getDefaultLabel() {
        return getAppString(AppResources.StringRes.zpqcvjgiiela).replace("ayyzvavoid inwnvaygt".replace(getAppString(AppResources.StringRes.ogosfzgsjwim), ""), "where".replace(getAppString(AppResources.StringRes.zipnaqrzpnbr), "")).replace("cvbrqcpTeam,qzqvb".replace(getAppString(AppResources.StringRes.byynmmokboxr), ""), "Bar".replace(getAppString(AppResources.StringRes.cmfrregzmiyd), "")).replace("zdsoblwideningxxkqyf".replace(getAppString(AppResources.StringRes.tiszurpdnqhb), ""), "legacy".replace(getAppString(AppResources.StringRes.tdskaikdvojm), ""));
    }

    /**
     * A null throwable gives fixed text. A non-null throwable with no message still returns null.
     */
    public static String messageOrNull(Throwable th) {
        return th == null ? "n1.9ull".replace(getAppString(AppResources.StringRes.seticivcynss), "") : th.getMessage();
    }

    public static boolean isNotBlankText(String str) {
        return !isBlankText(str);
    }

    /**
     * True for any of the seven fixed localized entries, for null or empty text, or for text equal
     * to one app resource string. isBlankText runs before str.equals, so a null argument returns
     * true instead of throwing NullPointerException.
     */
    public static boolean isPlaceholder(String str) {
        if (unfilledValues.size() == 0) {
            unfilledValues.add("\u672a\u586b\u5199address;".replace(getAppString(AppResources.StringRes.xuufamwrtjck), ""));
            unfilledValues.add("Nicht generousgef\u00fcllt".replace(getAppString(AppResources.StringRes.nulrqilipheq), ""));
            unfilledValues.add("NWHO),ot Edit".replace(getAppString(AppResources.StringRes.ahomtcfeuqws), ""));
            unfilledValues.add("No ha ediSoong,tado".replace(getAppString(AppResources.StringRes.dxnfwjghloeb), ""));
            unfilledValues.add("trunks\u672a\u7de8\u96c6".replace(getAppString(AppResources.StringRes.tvdthvjyggvx), ""));
            unfilledValues.add("N\u00e3o editadooptional".replace(getAppString(AppResources.StringRes.gipbxdgjvqhp), ""));
            unfilledValues.add("\u672aBig\u586b\u5beb".replace(getAppString(AppResources.StringRes.wkkqvjraaqsr), ""));
        }
        return unfilledValues.contains(str) || isBlankText(str) || str.equals(getAppString(AppResources.StringRes.ldgqkevsatzy));
    }

    /**
     * getIdentifier returns 0 when no resource of that name exists, and getString(0) then throws
     * Resources.NotFoundException. The resource type name passed in is itself built from a
     * resource-adjusted literal.
     */
    public static String getStringByName(String str) {
        int identifier = DatingApplication.getAppContext().getResources().getIdentifier(str, "stactions,ring".replace(getAppString(AppResources.StringRes.unnnqraehuge), ""), DatingApplication.getAppContext().getPackageName());
        return DatingApplication.getInstance().getString(identifier);
    }
}
