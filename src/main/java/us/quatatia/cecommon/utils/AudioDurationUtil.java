/*
 * Reads an audio file's length in milliseconds by building a MediaPlayer over the file, asking it
 * for its duration and releasing it at once. When the player cannot be created the result is 0. A
 * static counter routine runs between the player calls and changes only this class's own static
 * fields.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class AudioDurationUtil {
    public static long getAudioDuration(Context context, String audioFilePath) {
        // MediaPlayer.create prepares the player itself and returns null when the file cannot be
        // opened or prepared, so a missing or unreadable path gives 0 here rather than an
        // exception.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(audioFilePath)));
        updateCounters();
        if (mediaPlayer == null) {
            return 0;
        }
        mediaPlayer.setLooping(false);
        updateCounters();
        mediaPlayer.setVolume(1.0f,1.0f);
        updateCounters();
        long duration = mediaPlayer.getDuration();
        // The player was made only to read the duration, so it is released at once.
        mediaPlayer.release();
        return duration;
    }

    public static int volumeCount = 71;
    public static int offsetB = 92;
    public static int tickC = 22;
    private static int valueE = 38;
    public static int valueD = 52;
    private static int valueF = 2;
    /**
     * Each call moves tickC by -38 then +96, so +58 in all. From 22 it becomes 80, and 80 % 32 =
     * 16, so the branch is skipped on that first call.
     */
    public static void updateCounters() {
        tickC = tickC - 38;
        valueE = valueE + 71;
        tickC = tickC + 96;
        if (tickC % 32 == 0) {
            volumeCount = volumeCount + 86;
            valueF = valueF - 4;
            volumeCount = volumeCount + 30;
            valueF = valueF + 12;
        }
    }
}
