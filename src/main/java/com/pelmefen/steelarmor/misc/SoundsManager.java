/*
 * Wraps a SoundPool that plays up to three streams at once on the music stream, which the volume
 * keys also control. Enabling sets a volume of 1 or 0, and that volume is applied on each play
 * call, so disabling silences only later sounds. playSound and unloadSound take the id that
 * loadSound returns.
 */
package com.pelmefen.steelarmor.misc;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

@SuppressWarnings("deprecation")
public class SoundsManager {
    private SoundPool soundPool;
    private float volume = 1;
    private Activity activity;

    public SoundsManager(Activity activityArg, boolean enable){
        activity = activityArg;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        setEnabled(enable);
    }

    public void setEnabled(boolean enable){
        setVolume(enable ? 1 : 0);
    }

    public boolean getEnabled(){
        return volume > 0;
    }

    public int loadSound(int soundId){
        return soundPool.load(activity, soundId, 1);
    }

    public void playSound(int soundId, boolean loop){
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    public void unloadSound(int soundId){
        soundPool.unload(soundId);
    }

    public void setVolume(float volumeArg){
        volume = volumeArg;
    }

    public void unloadAll(){
        // A released pool can no longer load or play.
        soundPool.release();
    }
}
