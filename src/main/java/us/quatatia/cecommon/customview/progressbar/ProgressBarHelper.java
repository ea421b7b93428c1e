/*
 * Exposes one static method, dismissAll, which takes no arguments and returns nothing.
 */
package us.quatatia.cecommon.customview.progressbar;

/**
 * Progress indicators that a screen closes when it goes.
 */
public class ProgressBarHelper {

    public static void dismissAll() {
    }
}
