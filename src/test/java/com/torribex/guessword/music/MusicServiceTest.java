/*
 * Drives the background music service through Robolectric. A start command creates a looping
 * player and loads the sound pool, a repeated start reuses that player, and destroying the service
 * ends it. The private player is read by reflection because the test has no other handle on it.
 */
package com.torribex.guessword.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.aiduo.xuebacz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private static MediaPlayer player(MusicService service) throws Exception {
        Field field = MusicService.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(service);
    }

    @Test
    public void startedItLoopsTheMusicOnceAndLoadsTheSoundsAndDestroyedItStops() throws Exception {
        // ShadowMediaPlayer only plays sources it has media info for. This registers the music
        // resource with a 2000 ms duration and no preparation delay, so the player can reach
        // STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.aiduo.xuebacz/" + R.raw.backmusic),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class,
                new Intent("com.torribex.guessword.music")).create().startCommand(0, 1);
        MusicService service = controller.get();
        MediaPlayer music = player(service);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
        assertTrue(music.isLooping());
        // Distinct ids under keys 1 and 2 show that two separate sounds were loaded.
        assertNotEquals(MusicService.soundMap.get(1), MusicService.soundMap.get(2));

        // A second start command must not build a second player.
        controller.startCommand(0, 2);
        assertSame(music, player(service));

        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }
}
