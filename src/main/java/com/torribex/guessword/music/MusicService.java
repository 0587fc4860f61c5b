/*
 * Background music and sound-effect service that is started, not bound, since onBind returns null.
 * onCreate builds a SoundPool and stores the ids of two loaded clips in the static soundMap under
 * keys 1 and 2, for other code to play through the static mSoundPool. onStart creates the looping
 * background player only once, so repeated start requests do not restart it; onDestroy stops and
 * releases both.
 */
package com.torribex.guessword.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.IBinder;

import com.aiduo.xuebacz.R;

import java.util.HashMap;

/**
 * MusicService服务
 */
public class MusicService extends Service {

    private MediaPlayer mMediaPlayer;
    public static  SoundPool mSoundPool;
    public static HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.backmusic);
            mMediaPlayer.setLooping(true);
            float leftVolume = 0.1F;
            float rightVolume = 0.2F;
            // Left and right channels are set apart: 0.1 on the left, 0.2 on the right.
            mMediaPlayer.setVolume(leftVolume, rightVolume);
            mMediaPlayer.start();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mSoundPool.release();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // At most 10 sounds play at once on the system stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 10);
        soundMap.put(1, mSoundPool.load(this, R.raw.cion, 1));
        soundMap.put(2, mSoundPool.load(this, R.raw.win, 1));
    }
}
