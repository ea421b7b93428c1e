/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager. Focus
 * is set or cleared on the field first, so the input method acts on the right view.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static String tagName = "lfiddipimxso";
    public static int offset = 56;
    private static int tickCount = 9;
    private static int unusedCount = 88;
    private static int unusedLevel = 93;

    public static void bumpTick() {
        tickCount++;
        if (tickCount % 82 == 0) {
            offset += 61;
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideKeyboard(Context context, EditText editText) {
        // Focus is cleared first so the field no longer holds input. The window token then tells
        // the input method which window's keyboard to hide.
        editText.clearFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     *
     * @param context
     * @param editText
     */
    public static void showKeyboard(Context context, EditText editText) {
        // Both focusable flags and requestFocus are set before showSoftInput. The input method
        // only opens for the view that actually holds focus, and touch-mode focus is needed when
        // the user is touching the screen.
        editText.setFocusable(true);
        bumpTick();
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }
}
