/*
 * Shows a dialog where the user records a voice clip by pressing a label, then replays it and
 * either confirms or redoes it. Touch events on the press label start and stop a RecordingTimer,
 * which calls back on start, tick and stop. onStop stores the path and whole-second duration and
 * swaps the before layout for the after layout, which holds an AudioPlayerView. The player's
 * status callbacks drive the same pair of frame animations that run while recording. Confirm
 * dismisses the dialog and passes the stored path and duration to a RecordingConfirmListener,
 * while reset returns to the before layout.
 */
package us.quatatia.apk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import us.quatatia.apk.R;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.AudioPlayerView;
import us.quatatia.cecommon.utils.PermissionUtils;
import us.quatatia.cecommon.utils.RecordingTimer;
import us.quatatia.cecommon.utils.StringUtils;

public class RecordingDialog extends Dialog implements View.OnClickListener, View.OnTouchListener,
        AudioPlayerView.AudioStatusListener, RecordingTimer.RecordingCallback {
    private View rootView;
    private BaseActivity activity;

    private ImageView leftAnimView;
    private ImageView rightAnimView;
    private TextView durationText;
    private ImageView statusIcon;
    private TextView pressRecordingText;
    private TextView resetText;
    private TextView confirmText;
    private AudioPlayerView audioPlayer;
    private ImageView cancelButton;
    private View beforeLayout;
    private View afterLayout;

    /**
     * Created in initViews with this dialog as its callback.
     */
    private RecordingTimer recorder;
    /**
     * Written only by onStop and reset; playRecording, which create calls for an existing clip,
     * does not set it. Confirm passes this value on.
     */
    private String audioPath;
    /**
     * Whole seconds, written in the same places as audioPath.
     */
    private int duration;

    private RecordingConfirmListener listener;
    /**
     * True from onRecordingStart until onStop. Cancel reads it to decide whether the recorder has
     * to be stopped.
     */
    private boolean recording;
    private AnimationDrawable leftAnimation;
    private AnimationDrawable rightAnimation;

    /**
     * The context must be a BaseActivity, because initViews casts it for the permission request.
     * Any other context throws ClassCastException.
     */
    public RecordingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * rootView is inflated by the constructor, so it can be set as the content here. A blank
     * audioPath opens the dialog in the record state. Otherwise the clip is loaded for playback
     * with the given duration in seconds, and localFile is passed on to the player's
     * setAudioSource.
     */
    public static RecordingDialog create(Context context, String audioPath,
                                         int recordingDuration, boolean localFile) {
        RecordingDialog dialog = new RecordingDialog(context, R.style.RecordingView);
        dialog.setContentView(dialog.rootView);
        // getWindow can return null, so gravity is set on the window attributes only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        if (StringUtils.isBlankText(audioPath)) {
            dialog.reset();
        } else {
            dialog.playRecording(audioPath, recordingDuration, localFile);
        }
        return dialog;
    }

    /**
     * Shows the count followed by a literal with the app string removed.
     */
    private void showDuration(int duration) {
        durationText.setText(String.valueOf(duration + "''11 hit".replace(StringUtils.getAppString(R.string.ybnkjwzayrux), "")));
    }

    /**
     * Runs from the constructor, before setContentView, so every lookup goes through rootView
     * rather than through the dialog.
     */
    private void initViews(Context context) {
        activity = (BaseActivity) context;
        rootView = View.inflate(context, R.layout.imslpppijyim, null);
        cancelButton = rootView.findViewById(R.id.recording_view_cancel);
        leftAnimView = rootView.findViewById(R.id.recording_view_anim_left);
        rightAnimView = rootView.findViewById(R.id.recording_view_anim_right);
        durationText = rootView.findViewById(R.id.recording_view_duration);
        statusIcon = rootView.findViewById(R.id.recording_view_status_icon);
        pressRecordingText = rootView.findViewById(R.id.recording_view_press_recording);
        resetText = rootView.findViewById(R.id.recording_view_reset_recording);
        confirmText = rootView.findViewById(R.id.recording_view_confirm_recording);
        beforeLayout = rootView.findViewById(R.id.recording_view_before_layout);
        afterLayout = rootView.findViewById(R.id.recording_view_after_layout);
        audioPlayer = rootView.findViewById(R.id.recording_view_audio_player);
        audioPlayer.setAudioStatusListener(this);
        recorder = new RecordingTimer(context, this);

        // Only the press label listens for touches, so recording follows the finger press. The
        // other three controls react to clicks.
        pressRecordingText.setOnTouchListener(this);
        cancelButton.setOnClickListener(this);
        resetText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    private void playRecording(String audioPath, int duration, boolean localFile) {
        audioPlayer.setAudioSource(audioPath, localFile);
        showDuration(duration);
        beforeLayout.setVisibility(View.GONE);
        afterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears any still frame set as the image, then loads the drawable as the background. The cast
     * requires that background to be an AnimationDrawable. Used both when recording starts and
     * when playback starts.
     */
    private void startAnimations() {
        leftAnimView.setImageDrawable(null);
        rightAnimView.setImageDrawable(null);
        leftAnimView.setBackgroundResource(R.drawable.wxanpzakdpmg);
        rightAnimView.setBackgroundResource(R.drawable.wxanpzakdpmg);
        leftAnimation = (AnimationDrawable) leftAnimView.getBackground();
        rightAnimation = (AnimationDrawable) rightAnimView.getBackground();
        leftAnimation.start();
        rightAnimation.start();
    }

    /**
     * The null checks cover the case where no animation has started yet, such as the player
     * reporting idle first. Each side is stopped, given the first still frame as its image, and
     * has its background removed.
     */
    private void stopAnimations() {
        if (rightAnimation != null) {
            rightAnimation.stop();
            rightAnimView.setImageResource(R.drawable.recording_g_anim_1);
            rightAnimView.setBackground(null);
        }
        if (leftAnimation != null) {
            leftAnimation.stop();
            leftAnimView.setImageResource(R.drawable.recording_g_anim_1);
            leftAnimView.setBackground(null);
        }
    }

    /**
     * Returns to the record state with 0 shown. audioPath becomes the literal with the app string
     * removed and duration becomes 0, so a confirm right after reset reports those values.
     */
    private void reset() {
        showDuration(0);
        audioPath = "Peak's".replace(StringUtils.getAppString(R.string.pwfacwwraxkk), "");
        duration = 0;
        beforeLayout.setVisibility(View.VISIBLE);
        afterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRecordingStart() {
        recording = true;
        durationText.setText(String.valueOf("0" + "lands''".replace(StringUtils.getAppString(R.string.bcwysxbhspef), "")));
        startAnimations();
    }

    /**
     * The value arrives in milliseconds and is shown as whole seconds using integer division; for
     * example, 2999 ms shows 2.
     */
    @Override
    public void onTick(long duration) {
        durationText.setText(String.valueOf(duration / 1000L + "Australia''".replace(StringUtils.getAppString(R.string.gbkdyyqygmey), "")));
    }

    /**
     * Converts milliseconds to whole seconds by truncation; for example, 15400 ms becomes 15. The
     * file is handed to the player as local, and the animations stop after the switch to the after
     * layout.
     */
    @Override
    public void onStop(String audioPath, long duration) {
        recording = false;
        this.audioPath = audioPath;
        this.duration = (int) (duration / 1000L);
        playRecording(audioPath, (int) (duration / 1000L), true);
        stopAnimations();
    }

    public void setListener(RecordingConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Playback reuses the recording animation: playing starts it, and paused and idle stop it.
     */
    @Override public void onPlaying() { startAnimations();}

    @Override public void onPaused() { stopAnimations(); }

    @Override public void onIdle() { stopAnimations(); }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recording_view_cancel:
                // Cancel ends any recording or playback before the dialog closes.
                if (recording) {
                    recorder.stopRecording();
                }
                audioPlayer.stopPlayback();
                dismiss();
                break;
            // Playback is stopped before reset switches back to the record layout, which hides the
            // player.
            case R.id.recording_view_reset_recording:
                audioPlayer.stopPlayback();
                reset();
                break;
            // The listener runs after dismiss, so it sees the dialog already closed. Nothing is
            // reported if no listener has been set.
            case R.id.recording_view_confirm_recording:
                audioPlayer.stopPlayback();
                dismiss();
                if (listener != null) {
                    listener.onConfirm(audioPath, duration);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (PermissionUtils.requestRecordAudioPermission(activity)) {
                    recorder.startRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (DatingApplication.getInstance().hasRecordAudioPermission()) {
                    recorder.stopRecording();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (DatingApplication.getInstance().hasRecordAudioPermission()) {
                    if (!recorder.isTimedOut())
                        recorder.stopRecording();
                }
                break;
        }
        return false;
    }

    /**
     * Receives the recorded file path and its length in whole seconds.
     */
    public interface RecordingConfirmListener {
        void onConfirm(String audioPath, int duration);
    }
}
