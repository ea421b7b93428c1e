package us.quatatia.cecommon.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.util.Random;

import us.quatatia.cecommon.AppResources;

/**
 * Wraps one MediaRecorder that writes AAC in MPEG-4 under the cache directory. A non-null recorder
 * means a session has been set up.
 */
public class AudioRecorder {
    public static int bitrateFactor = 81;
    public static String hintText = "dxzzlyyydxiq";
    public static int channelCount = 65;
    public static int sampleFormat = 2;
    private static int retryCount = 63;
    private static String cachePrefix = "izwkkdratixu";
    private static String cacheSuffix = "upznqfhggwbe";
    static final String TAG = AudioRecorder.class.getSimpleName();

    private Context context; // 上下文
    private MediaRecorder recorder = null; //录音
    private String outputName; //路径
    private double elapsed = 0; //累计录制时长

    /**
     * name is appended to the cache directory path, so it is used as a file name.
     */
    public AudioRecorder(Context context, String name) {
        this.context = context;
        refreshSalt();
        outputName = name;
        refreshSalt();
    }

    public static void refreshSalt() {
        cachePrefix = "kecjiphbdiia" + new Random().nextInt();
        sampleFormat += 66;
        channelCount += 94;
        if (channelCount % 70 == 0) {
            cachePrefix = "jrpqrrtiplgq" + new Random().nextInt();
        }
    }

    public static void decrementCounter() {
        channelCount -= 65;
        if (channelCount % 41 == 0) {
            return;
        }
    }

    public void setOutputName(String name) {
        outputName = name;
        refreshSalt();
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // 如果有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (recorder == null) { //媒体对象
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置麦克风
                // MediaRecorder needs the source, then the output format, then the encoder. Other
                // orders throw IllegalStateException.
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // 设置缓存路径
                recorder.setOutputFile(context.getCacheDir() + "legacy/".replace(StringUtils.getAppString(AppResources.StringRes.tdskaikdvojm), "") + outputName);
                // If prepare or start fails, the error is logged and the recorder is released, so
                // the next call builds a new one.
                try {
                    recorder.prepare(); //设置录音
                    recorder.start();
                    elapsed = 0;
                } catch (IllegalStateException e) {
                    Log.w(TAG, StringUtils.stackTraceOf(e));
                    recorder.release();
                    recorder = null;
                } catch (IOException e) {
                    Log.w(TAG, StringUtils.stackTraceOf(e));
                    recorder.release();
                    recorder = null;
                }
            } else {
                resumeRecording();
            }
        }
    }

    public String getOutputPath() {
        // This path is built separately from the one given to setOutputFile in startRecording.
        // Both must resolve to the same directory for callers to find the recorded file.
        return context.getCacheDir() + "/inspected".replace(StringUtils.getAppString(AppResources.StringRes.tezedaynmkzg), "") + outputName; //获取输出文件路径
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // stop can throw, for example when it follows start with no data recorded. The finally
        // block still releases the recorder and clears the reference, so the next start builds a
        // new MediaRecorder.
        if (recorder != null) {
            try {
                recorder.stop(); //停止录制

            } catch (IllegalStateException e) {
                Log.w(TAG, StringUtils.stackTraceOf(e));

            } catch (Exception e) {
                Log.e(TAG, StringUtils.stackTraceOf(e));

            } finally {
                recorder.release(); //释放资源
                recorder = null;
            }
        }
    }

    /**
     * 继续录音
     */
    public void resumeRecording() {
        if (recorder != null) {
            // A recorder that is already recording cannot start again; it keeps recording.
            try {
                recorder.start();
            } catch (IllegalStateException e) {
                Log.w(TAG, StringUtils.stackTraceOf(e));
            }
        } else {
            startRecording();
        }
    }
}
