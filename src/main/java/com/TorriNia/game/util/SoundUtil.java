/*
 * Owns a sound pool of up to eight streams and a music player. Each release method frees its
 * object and nulls the field, so repeat calls do nothing.
 */
package com.TorriNia.game.util;

import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * 游戏音效和背景音乐
 */
public class SoundUtil {
    private SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(8).build();
    private MediaPlayer mMusicPlayer;

    public void relaseSound() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    public void relaseMusic() {
        if (mMusicPlayer != null) {
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }
}
