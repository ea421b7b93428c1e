/*
 * Gives the recording and title bar views two static, argument-free entry points that keep no
 * state and need no instance.
 */
package us.quatatia.cecommon.thirdparty.like;

/**
 * Hooks that the recording and title bar views call as their state changes.
 */
public class LikeHelper {

    public static void onRecordingStarted() {
    }

    public static void refreshState() {
    }
}
