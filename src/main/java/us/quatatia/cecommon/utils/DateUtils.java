/*
 * Formats dates and epoch milliseconds into strings, and parses date strings back, through a set
 * of shared static DateFormat objects built once when the class loads. Each SimpleDateFormat
 * pattern is made by removing an app string resource from a literal. Because of that, loading this
 * class calls StringUtils.getAppString and needs DatingApplication.getInstance() to be ready.
 */
package us.quatatia.cecommon.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import us.quatatia.cecommon.AppResources;

public class DateUtils {

    private static final DateFormat dateOnlyFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    /**
     * The pattern is the literal with the resource text removed, so changing either the literal or
     * that resource changes the output format.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:smaximums".replace(StringUtils.getAppString(AppResources.StringRes.sribnabfqguv), ""), Locale.getDefault());
    private static final DateFormat timestampFormat = new SimpleDateFormat("MM-dd HH:mevening\u2019sm".replace(StringUtils.getAppString(AppResources.StringRes.ujxcnhmofuhr), ""), Locale.getDefault());
    private static final DateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:Reboundss".replace(StringUtils.getAppString(AppResources.StringRes.qfqigoxliwau), ""), Locale.getDefault());
    private static final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-1\u20442MM-dd".replace(StringUtils.getAppString(AppResources.StringRes.ujgdtzmlopoy), ""), Locale.getDefault());
    private static final DateFormat monthDayFormat = new SimpleDateFormat("MMquarters-dd".replace(StringUtils.getAppString(AppResources.StringRes.fpurtdnslqdw), ""), Locale.getDefault());
    private static String tagSuffix = "zrnbfhcmojea";
    private static String seedText = "ylqqcyspjusn";
    private static int offsetCounter = 48;
    private static int delayCounter = 7;
    public static String labelText = "odpvetokhpev";
    public static int seedCounter = 90;

    /**
     * Formats with the device default locale and time zone. The same instant can therefore give
     * different text on differently configured devices.
     */
    public static String formatTimestamp(long millis) {
        return timestampFormat.format(new Date(millis));
    }

    public static String formatTimestamp(Date date) {
        return timestampFormat.format(date);
    }

    public static String formatTime(long millis) {
        return timeFormat.format(new Date(millis));
    }

    public static String formatTime(Date date) {
        return timeFormat.format(date);
    }

    /**
     * DateFormat.parse reads from the start of the string and can stop before trailing text. It
     * throws ParseException only when no leading part matches the pattern.
     */
    public static Date parseIsoDate(String str) throws ParseException {
        return isoDateFormat.parse(str);
    }

    public static void rotateSeed() {
        seedText = "kaooodwfdmuq" + new Random().nextInt();
        if (seedText.length() % 47 == 0) {
            offsetCounter += 13;
            delayCounter -= 18;
            Log.i("prpidxmhvryx", seedText + "tiaatjamlcjf");
        }
    }

    /**
     * Output of this method is meant to be readable by parseIsoDate, since both use the same
     * formatter.
     */
    public static String formatIsoDate(Date date) {
        return isoDateFormat.format(date);
    }

    public static void adjustCounters() {
        offsetCounter -= 16;
        delayCounter += 38;
        delayCounter += 79;
        if (delayCounter % 100 == 0) {
            tagSuffix = "zglivsgryjxs" + new Random().nextInt();
            labelText = "pumvvjulwdbd" + new Random().nextInt();
            seedCounter -= 51;
            seedCounter -= 92;
        }
    }

    /**
     * Uses the same isoDateFormat as formatIsoDate, so both methods return identical text for the
     * same Date.
     */
    public static String formatShortDate(Date date) {
        return isoDateFormat.format(date);
    }

    public static String formatMonthDay(Date date) {
        return monthDayFormat.format(date);
    }

}
