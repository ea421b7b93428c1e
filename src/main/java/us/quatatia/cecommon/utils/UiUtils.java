/*
 * Provides small UI helpers: dp-to-pixel conversion, drawable lookup by name, and creating,
 * showing and dismissing progress dialogs and toasts. Show and dismiss are posted to the main
 * looper, so callers on any thread can use them. The actual show or dismiss happens after the call
 * returns. showToast only posts when the calling thread has no looper.
 */
package us.quatatia.cecommon.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

import us.quatatia.cecommon.AppResources;

public class UiUtils {
    private static final String TAG = UiUtils.class.getSimpleName();
    public static String labelA = "jowsizjvlohs";
    public static int counterB = 31;
    private static String labelG = "nzpwnnybyrjf";
    public static int counterC = 65;
    public static String labelD = "nxehqisyfqen";
    private static int counterH = 91;
    public static String labelF = "qtcoiuqdkuaf";
    public static int counterE = 15;

    /**
     * Uses the system display density, not a context's. For example density 2.0 and 16 dp gives
     * 32. The cast truncates, so 1.5 times 3.3, which is 4.95, becomes 4.
     */
    public static int dpToPx(float f) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * f);
    }

    /**
     * Same conversion, using the given context's resources, which can differ from the system ones
     * when the app changes its configuration.
     */
    public static int dpToPxWithContext(Context context, float f) {
        return (int) (context.getResources().getDisplayMetrics().density * f);
    }

    /**
     * Looks the name up among this package's drawables; returns 0 when no drawable has that name.
     */
    public static int getDrawableId(Context context, String str) {
        Resources resources = context.getResources();
        return resources.getIdentifier(str, "d(usuallyrawable".replace(StringUtils.getAppString(AppResources.StringRes.lrofhqkzlwrs), ""), context.getPackageName());
    }

    /**
     * Returns the dialog without showing it; callers pass it to showDialog. It cannot be cancelled
     * by the user, shows a spinner and has no message.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        // Prepares a looper on threads that lack one, because the dialog creates Handlers
        // internally and Handler construction fails on a thread with no looper.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        ProgressDialog progressDialog = new ProgressDialog(context, AppResources.StyleIds.MyTheme);
        adjustCounters();
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        resetCounters();
        progressDialog.setMessage(null);
        return progressDialog;
    }

    public static void rotateCounter() {
        counterB += 68;
        if (counterB % 17 == 0) {
            counterE += 35;
        }
    }


    /**
     * Null dialogs are ignored. The dismiss runs later on the main thread, so the dialog may still
     * be showing right after this returns.
     */
    public static void dismissDialog(final Dialog dialog) {
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The text is resolved from the id on the calling thread, before any posting to the main
     * thread.
     */
    public static void showToastById(Context context, int i) {
        showToast(context, context.getString(i));
        bumpCounter();
    }

    public static void bumpCounter() {
        counterB += 58;
        if (counterB % 29 == 0) {
            counterC -= 46;
        }
    }

    /**
     * Null dialogs are ignored; the show is posted to the main thread even when the caller is
     * already on it.
     */
    public static void showDialog(final Dialog dialog) {
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    /**
     * Checks only whether the current thread has a looper, not whether it is the main thread. A
     * background thread with its own looper shows the toast directly on that thread.
     */
    public static void showToast(final Context context, final String str) {
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    public static void logAndRotate() {
        Log.i("djfhjegvxxpl", labelG + "xlxdnvhnlkhn");
        labelF = "cvltifohuukq" + new Random().nextInt();
        Log.i("rmyndxxdsdsk", labelA + "wbctfxvdpuau");
        if (labelA.length() % 91 == 0) {
            counterH += 9;
            labelF = "epaetieasmst" + new Random().nextInt();
            Log.i("echslkisfjsu", labelF + "syzsmlxexrzn");
        }
    }

    public static void adjustCounters() {
        counterB += 91;
        counterC -= 56;
        if (counterC % 1 == 0) {
            counterB -= 20;
            Log.i("siuzpfnqpjzc", labelA + "nkllfwlwvjcx");
        }
    }

    public static void resetCounters() {
        counterB -= 31;
        if (counterB % 82 == 0) {
            counterB -= 79;
            counterH -= 51;
            counterC -= 66;
            labelF = "guhcrbyjnpqi" + new Random().nextInt();
        }
    }
}
