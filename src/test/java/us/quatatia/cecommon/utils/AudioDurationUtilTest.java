/*
 * Registers a media file of 4200 ms with Robolectric's ShadowMediaPlayer and checks that
 * AudioDurationUtil.getAudioDuration reports that length using one MediaPlayer, which it leaves
 * released.
 */
package us.quatatia.cecommon.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioDurationUtilTest {

    @Test
    public void readsTheDurationAndReleasesThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        String path = new File(app.getCacheDir(), "voice.m4a").getPath();
        // MediaInfo(4200, 0) is a duration of 4200 ms with no preparation delay, registered under
        // the file's URI; the file itself is never created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(path))),
                new ShadowMediaPlayer.MediaInfo(4200, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records the shadow of every player made, so the size shows a single player
        // and END shows that release was called on it.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });

        assertEquals(4200, AudioDurationUtil.getAudioDuration(app, path));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
