/*
 * Asks for microphone access. requestRecordAudioPermission returns true only when RECORD_AUDIO is
 * already granted. Otherwise it starts the system request with request code 2 and returns false,
 * so the caller learns the outcome later through the activity's permission result.
 */
package us.quatatia.cecommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static int minCountA = 15;
    private static String sessionSeed = "hlqjrrfuraap";
    public static int minCountB = 33;

    private static int counterF = 86;
    public static String labelC = "shbxuidowahm";
    public static int minCountD = 33;
    private static int counterG = 64;

    // 调整计数器
    public static void adjustCounter() {
        counterG -= 14;
        // Java's % keeps the sign, so negative values can still reach zero: starting from 64, the
        // 36th call gives -440, which is a multiple of 55.
        if (counterG % 55 == 0) {
            counterF += 71;
        }
    }

    public static boolean requestRecordAudioPermission(Activity act) {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(act,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    2);
        } else {
            granted = true;
        }
        return granted;
    }
}
