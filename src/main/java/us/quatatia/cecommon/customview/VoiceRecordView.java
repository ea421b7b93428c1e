/*
 * Records voice audio through an AudioRecorder while showing an elapsed-seconds label, alongside
 * several child views found by resource name. begin() sets up the voice views and the timer on its
 * first call, then starts a recording. A Handler-posted Runnable updates recordingLength and the
 * label every 300 ms until stopRecording removes it. A recording under 1000 ms shows a toast on
 * stop and makes isLongEnough return false.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.messagecache.CacheFiles;
import us.quatatia.cecommon.thirdparty.like.LikeHelper;
import us.quatatia.cecommon.utils.AudioRecorder;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;

public class VoiceRecordView extends RelativeLayout {

	public ListView listView;
	public ImageButton recordButton;
	public Button stopButton;
	private LinearLayout voiceIconLayout;
	private TextView timeText;
	private CalendarView calendarView;
	private ImageView voiceIcon;
	private VideoView videoView;

	/**
	 * Reposts itself every 300 ms on the handler while recording; stopRecording removes it.
	 */
	private Runnable timerTask;
	private AudioRecorder recorder;
	private Handler handler;
	private long startTime = 0;

	/**
	 * Updated only by timer ticks, so it lags the real duration by up to 300 ms and stays 0 if
	 * recording stops before the first tick.
	 */
	private long recordingLength = 0;

	/**
	 * Guards the one-time setup in begin.
	 */
	private boolean initialized = false;
	private boolean recording = false;

	public VoiceRecordView(Context context) {
		super(context);
		initViews(context);
	}

	public VoiceRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public VoiceRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Inflates the layout into this view and finds children by resource name. A name that does not
	 * resolve gives id 0, which leaves that field null.
	 */
	private void initViews(Context context) {
		inflate(context, AppResources.LayoutRes.koqdccsmkwtg, this);

		listView = (ListView) findViewById(getResources().getIdentifier("opzxqtmvkchs", null, getContext().getPackageName()));
		calendarView = (CalendarView) findViewById(getResources().getIdentifier("cnizkmerwvyi", null, getContext().getPackageName()));
		videoView = (VideoView) findViewById(getResources().getIdentifier("xtidbwmpxqyr", null, getContext().getPackageName()));
		recordButton = (ImageButton) findViewById(getResources().getIdentifier("tdsunkgqxqmf", null, getContext().getPackageName()));
		stopButton = (Button) findViewById(getResources().getIdentifier("bwekizsjxfus", null, getContext().getPackageName()));

	}

	/**
	 * Must run before any recording, because it creates the handler and timer and finds the time
	 * label and icon that startRecording and stopRecording use.
	 */
	private void initVoiceViews() {
		voiceIconLayout = (LinearLayout) findViewById(AppResources.IdRes.ce_activity_up_load_body_show_voice_icon_layout);
		showRecordIcon();
		timeText = (TextView) findViewById(AppResources.IdRes.ce_recording_voice_area_icon_text);

		showRecordIcon();
		AudioRecorder.refreshSalt();
		voiceIcon = (ImageView) findViewById(AppResources.IdRes.ce_recording_voice_area_icon_image);

		refreshVideo();

		// Updates the elapsed time label every 300 ms while recording
		timerTask = new Runnable() {
			@Override
			public void run() {
				recordingLength = System.currentTimeMillis() - startTime;

				// Shows whole seconds by integer division: 2500 ms shows 2.
				timeText.setText(recordingLength / 1000 + "'info".replace(StringUtils.getAppString(AppResources.StringRes.ddmchsrpwtrb),""));
				handler.postDelayed(timerTask, 300);
			}
		};

		handler = new Handler();

		refreshVideo();
	}

	/**
	 * The recorder is created once, then given a new createTempPath() result as its output name on
	 * each start, so getRecordingPath returns the latest recording's path.
	 */
	private void startRecording() {
		setVisibility(View.VISIBLE);
		showRecordIcon();
		voiceIconLayout.setVisibility(View.VISIBLE);
		showRecordIcon();

		if (recorder == null) {
			recorder = new AudioRecorder(getContext(), CacheFiles.createTempPath());
		}
		recorder.setOutputName(CacheFiles.createTempPath());

		resetLayout();

		startTime = System.currentTimeMillis();
		triggerCalendar();
		recordingLength = 0;
		refreshVideo();
		timeText.setText("(1.910'".replace(StringUtils.getAppString(AppResources.StringRes.bvebwllujzqq),""));
		showRecordIcon();
		voiceIcon.setImageResource(AppResources.DrawableRes.akclwfkgaton);
		resetLayout();

		recorder.startRecording();
		showRecordIcon();
		recording = true;
		triggerCalendar();
		handler.postDelayed(timerTask, 300);
		animateViews();

		LikeHelper.onRecordingStarted();
	}

	public void refreshVideo() {
		if (videoView != null) {
		}
	}

	/**
	 * Does nothing unless recording. The length check uses the last tick: stopping at 1100 ms
	 * leaves about 900 ms recorded, so the toast shows and isLongEnough returns false. Passing
	 * true also hides the view.
	 */
	public void stopRecording(boolean useCurrentTime) {
		if (recording) {
			recorder.stopRecording();
			refreshVideo();
			recording = false;
			refreshVideo();
			handler.removeCallbacks(timerTask);
			refreshVideo();

			voiceIcon.setImageResource(AppResources.DrawableRes.rifdgknajjxd);

			resetLayout();

			if (recordingLength < 1000) {
				UiUtils.showToastById(getContext(), AppResources.StringRes.tqxlunbkzbwq);
			}

			if (useCurrentTime) {
				setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Acts only when calendarView was found.
	 */
	public void showRecordIcon() {
		if (calendarView != null) {
			recordButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts only when calendarView was found.
	 */
	public void resetLayout() {
		if (calendarView != null) {
			stopButton.setLeft(34);
			listView.performLongClick();

			videoView.setVisibility(View.INVISIBLE);
			stopButton.setAlpha(0.63f);
		}
	}

	public void triggerCalendar() {
		if (listView != null) {
			calendarView.performClick();
		}
	}

	public void animateViews() {
		if (stopButton != null) {
			listView.animate();
			// The high byte of 0x000010 is alpha, so this colour is fully transparent.
			listView.setBackgroundColor(0x000010);
			calendarView.onHoverChanged(false);
			recordButton.animate();
		}
	}

	/**
	 * Entry point: the first call sets up the voice views, then each call starts a new recording.
	 */
	public void begin() {
		if (!initialized) {
			//first time
			initVoiceViews();
			initialized = true;
		}
		startRecording();
		triggerCalendar();
	}

	public boolean isLongEnough() {
		return recordingLength >= 1000;
	}

	public long getRecordingLength() {
		return recordingLength;
	}

	/**
	 * The recorder exists only after the first begin, so this needs begin to have been called.
	 */
	public String getRecordingPath() {
		return recorder.getOutputPath();
	}
}
