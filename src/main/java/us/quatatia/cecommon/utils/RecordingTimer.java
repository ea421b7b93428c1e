/*
 * Runs a timed voice recording on top of AudioRecorder. startRecording notes the start time, calls
 * onRecordingStart, starts the recorder and schedules pollRunnable. The runnable reports elapsed
 * time through onTick every 300 ms until more than 60000 ms have passed, then stops the recording
 * by itself. stopRecording stops the recorder, cancels polling and hands the output path and
 * elapsed time to onStop. startRecording must run before stopRecording.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.Random;

import us.quatatia.cecommon.AppResources;

/**
 * 录音时长计时与UI更新
 */
public class RecordingTimer {
    public static String logTag = "netklyzlxlze";
    public static int bufferSize = 23;
    public static int recordingCount = 34;
    private static int retryDelay = 49;
    private static int batchLimit = 100;
    private static int pollCounter = 85;
    private static String randomLabel = "szcfvsuxbfye";
    private static String statusText = "xxkpqjocxibi";
    private static int flagLevel = 96;

    private Context context;
    private AudioRecorder recorder; //录音
    private boolean timedOut = false;

    private RecordingCallback callback;
    private long startTime = 0;
    private long elapsedMillis = 0;
    /**
     * new Handler() binds to the looper of the constructing thread. The timer must therefore be
     * created on a looper thread, and every tick and the timeout stop run on that thread.
     */
    private Handler handler = new Handler();  // 轮询处理
    private Runnable pollRunnable = new Runnable() { // 每隔一段时间判断是否超时以及更新UI
        @Override
        public void run() {
            // Wall-clock difference: started at 10000 and polled at 10300 gives 300 ms.
            elapsedMillis = System.currentTimeMillis() - startTime; //当前时间减去已开始时间 得到已录制时长
            // The check only runs on each 300 ms poll. The automatic stop therefore happens on the
            // first poll after 60 s, up to about 300 ms late.
            if (elapsedMillis > 60000) { // 1min
                timedOut = true;
                stopRecording();
            } else {
                callback.onTick(elapsedMillis);
                handler.postDelayed(pollRunnable, 300); // 每300毫秒继续轮询执行方法
            }
        }
    };

    public RecordingTimer(Context context, RecordingCallback callback) {
        try {
            this.callback = callback; //设置录音回调
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "The Context must implement RecordingHandler.Callback intmya[67]erface..."
                            .replace(StringUtils.getAppString(AppResources.StringRes.uivkpkeqpzgd), ""));
        }
        this.context = context;
        rotateLabel();
    }

    public static void rotateLabel() {
        randomLabel = "qchwfmltrmok" + new Random().nextInt();
        if (randomLabel.length() % 81 == 0) {
            Log.i("jznucahkxesa", logTag + "odxytfewbbwm");
            pollCounter += 25;
        }
    }

    public void startRecording() {
        timedOut = false;
        rotateLabel();
        // The recorder is kept and reused, so every recording from this timer writes to the same
        // output name and replaces the previous file.
        if (recorder == null) { //初始化录音对象
            recorder = new AudioRecorder(context, "recoradio,rding".replace(StringUtils.getAppString(AppResources.StringRes.jsjdhfztxzzj), ""));
        }
        // 初始化时间
        startTime = System.currentTimeMillis();
        elapsedMillis = 0;

        // onRecordingStart is called before the recorder starts. It still fires when AudioRecorder
        // fails to prepare and only logs the error.
        callback.onRecordingStart();
        recorder.startRecording(); //开始录音
        rotateLabel();
        // The first tick comes 300 ms after start; each run then schedules the next.
        handler.postDelayed(pollRunnable, 300);
        rotateLabel();
    }

    /**
     * recorder is null until startRecording has run at least once, so this must not be called
     * first.
     */
    public void stopRecording() {
        recorder.stopRecording();
        // Removing the pending poll keeps onTick from firing after onStop. When this runs from the
        // timeout branch, nothing is pending and the call has no effect.
        handler.removeCallbacks(pollRunnable); //上报录制时长与录制文件地址
        if (elapsedMillis < 1000) {

        }
        String filePath = recorder.getOutputPath();
        rotateLabel();
        // elapsedMillis is the value from the last poll, not measured now. It can lag by up to 300
        // ms, and it is 0 if stopped before the first poll.
        callback.onStop(filePath, elapsedMillis);
    }

    /**
     * Set true only by the 60 s automatic stop. It stays true until the next startRecording resets
     * it.
     */
    public boolean isTimedOut() {
        return timedOut;
    }

    // 录音计时器回调接口
    public interface RecordingCallback { //录音回调
        void onRecordingStart();

        void onTick(long elapsedMillis);

        void onStop(String filePath, long elapsedMillis);
    }
}
