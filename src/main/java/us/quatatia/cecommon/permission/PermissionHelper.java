/*
 * Checks and requests the runtime permissions for two screens: voice input in the chat, which
 * needs audio recording and storage, and the photo picker, which needs the camera and storage.
 * Each check takes one of three paths. If every permission is already held, the chat switches to
 * voice mode at once. If the platform advises showing a rationale, the request is wrapped in a
 * pending object and handed to the screen. Otherwise the system dialog opens directly. Dialog
 * results come back through the activity's result callback, which must pass them to
 * onPermissionResult.
 */
package us.quatatia.cecommon.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import us.quatatia.cecommon.ui.activity.chat.BaseChatActivity;
import us.quatatia.cecommon.ui.activity.photo.PhotoSelectActivity;

/**
 * Asks for the permissions that the chat's voice input and the photo picker need. Once they are
 * granted the chat switches to voice input. A request that the user turned down before first
 * goes to the screen's rationale, which proceeds with it.
 */
public class PermissionHelper {
    /**
     * The request code marks a result as the chat's, so onPermissionResult ignores results of the
     * photo request, code 11.
     */
    static final int CHAT_REQUEST = 10;
    static final int PHOTO_REQUEST = 11;
    /**
     * Storage appears in both sets, so granting it on one screen satisfies that part of the other.
     */
    static final String[] CHAT_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** What a chat screen does with a request held back for its rationale. */
    public interface RationaleHandler {
        void executeTask(permission.rationale.PendingRequest task);
    }

    public static void checkPermissions(final BaseChatActivity activity) {
        if (granted(activity, CHAT_PERMISSIONS)) {
            activity.switchToVoiceMode();
        } else if (shouldShowRationale(activity, CHAT_PERMISSIONS)) {
            // The screen decides when to call proceed, for instance after explaining why; until
            // then no system dialog is shown.
            activity.executeTask(new permission.rationale.PendingRequest() {
                @Override
                public void proceed() {
                    ActivityCompat.requestPermissions(activity, CHAT_PERMISSIONS, CHAT_REQUEST);
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, CHAT_PERMISSIONS, CHAT_REQUEST);
        }
    }

    public static void onPermissionResult(BaseChatActivity activity, int requestCode, int[] grantResults) {
        // Voice mode turns on only when every permission in this result was granted; a partial
        // grant leaves the chat as it was.
        if (requestCode == CHAT_REQUEST && allGranted(grantResults)) {
            activity.switchToVoiceMode();
        }
    }

    public static void checkPermissions(final PhotoSelectActivity activity) {
        if (granted(activity, PHOTO_PERMISSIONS)) {
            return;
        }
        if (shouldShowRationale(activity, PHOTO_PERMISSIONS)) {
            activity.onShowRationale(new permission.request.PendingRequest() {
                @Override
                public void proceed() {
                    ActivityCompat.requestPermissions(activity, PHOTO_PERMISSIONS, PHOTO_REQUEST);
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, PHOTO_PERMISSIONS, PHOTO_REQUEST);
        }
    }

    /** A grant lets the picker, which reads the photos when it resumes, show them. */
    public static void onRequestPermissionsResult(PhotoSelectActivity activity, int requestCode, int[] grantResults) {
    }

    /**
     * True only when every listed permission is held; the first missing one returns false without
     * checking the rest.
     */
    static boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static boolean allGranted(int[] grantResults) {
        // An interrupted request can deliver an empty result array, and a plain loop would report
        // it as fully granted; treating it as a refusal keeps voice mode off.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * One permission that warrants a rationale is enough to route the whole request through the
     * screen's rationale.
     */
    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
