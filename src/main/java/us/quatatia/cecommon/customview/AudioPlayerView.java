/*
 * An ImageView that toggles a MediaPlayer on click. A non-null player means playing, so a click
 * either releases it or builds a new one from the current source. Local files are prepared
 * synchronously; URLs are prepared asynchronously and started once ready. Every stop goes through
 * release, which frees the player and stops the background animation: a second tap, completion, a
 * new source or a failed start. The listener hears onPaused for a stop and onIdle for completion.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Plays the sound file of a voice message or a body show when tapped, and stops it on a second
 * tap. Its listener hears when playing starts, when it is stopped and when it is done.
 */
public class AudioPlayerView extends ImageView implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    public interface AudioStatusListener {
        void onPlaying();

        void onPaused();

        void onIdle();
    }

    private static final String TAG = AudioPlayerView.class.getSimpleName();
    private String source;
    /**
     * Chooses between synchronous and asynchronous preparation in startPlayback.
     */
    private boolean localFile;
    /**
     * A playing sound starts an AnimationDrawable background only when this is set. Stopping the
     * animation happens either way.
     */
    private boolean playAnimation;
    private MediaPlayer player;
    private AudioStatusListener listener;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** A sound at a URL, fetched when played. */
    public void setAudioPath(String url) {
        setAudioSource(url, false);
    }

    /** A sound file, local when localFile is set, else a URL. */
    public void setAudioSource(String source, boolean localFile) {
        // Any current sound is stopped first, so the old player is released before the source
        // changes.
        stopPlayback();
        this.source = source;
        this.localFile = localFile;
    }

    public void setAudioAnimBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }

    public void setAudioStatusListener(AudioStatusListener listener) {
        this.listener = listener;
    }

    /**
     * True from the moment a player is created, including while a URL is still preparing, so a tap
     * during that time cancels it.
     */
    private boolean isPlaying() {
        return player != null;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying()) {
            stopPlayback();
        } else if (source != null) {
            startPlayback();
        }
    }

    private void startPlayback() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(source);
            if (localFile) {
                player.prepare();
                player.start();
            } else {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + source, e);
            // A failed setup releases the player and returns before the animation and onPlaying,
            // so the listener hears nothing.
            release();
            return;
        }
        // For a URL this runs right after prepareAsync, before any sound is heard.
        animate(true);
        if (listener != null) {
            listener.onPlaying();
        }
    }

    /**
     * Does nothing without a player, so onPaused fires only when something was actually stopped.
     */
    public void stopPlayback() {
        if (player == null) {
            return;
        }
        release();
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        if (listener != null) {
            listener.onIdle();
        }
    }

    /**
     * The animation is stopped even when there was no player, so the background is still after a
     * failed start too.
     */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        animate(false);
    }

    private void animate(boolean run) {
        Drawable background = getBackground();
        // A background that is not an AnimationDrawable is left alone.
        if (background instanceof AnimationDrawable) {
            if (run && playAnimation) {
                ((AnimationDrawable) background).start();
            } else {
                ((AnimationDrawable) background).stop();
            }
        }
    }
}
