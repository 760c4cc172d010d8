/*
 * Loads the game's sound effects through SoundsManager and keeps the returned ids in public fields
 * that callers pass to playSound. destroy unloads the same ids. loadSounds must run before
 * playSound or destroy, because destroy reads soundsChPoint, which only loadSounds creates, so
 * calling destroy first throws NullPointerException.
 */
package com.pelmefen.steelarmor.misc;

import com.pelmefen.steelarmor.R;

public class GameSounds {
	private SoundsManager soundsManager;
	
	public int soundClick;
    public int soundBonusAppear;
    public int soundBonusTruck;
    public int[] soundsChPoint;
    public int soundDropMine;
    public int soundExplosion;
    public int soundSmallExplosion;
    public int soundFire;
    public int soundPickBonus;
    public int soundWinRace;
    public int soundCompleted;
    public int soundGameOver;
	
	public GameSounds(SoundsManager soundsManager) {
		this.soundsManager = soundsManager;
	}
	
	public void loadSounds() {
		// Each id is whatever SoundsManager.loadSound returns for the raw resource.
		soundClick = soundsManager.loadSound(R.raw.snd_click);
        soundBonusAppear = soundsManager.loadSound(R.raw.snd_bonus_appear);
        soundBonusTruck = soundsManager.loadSound(R.raw.snd_bonus_truck);
        // Three variants of the ch_point sound, indexed 0 to 2.
        soundsChPoint = new int[3];
        soundsChPoint[0] = soundsManager.loadSound(R.raw.snd_ch_point1);
        soundsChPoint[1] = soundsManager.loadSound(R.raw.snd_ch_point2);
        soundsChPoint[2] = soundsManager.loadSound(R.raw.snd_ch_point3);
        soundDropMine = soundsManager.loadSound(R.raw.snd_drop_mine);
        soundExplosion = soundsManager.loadSound(R.raw.snd_explosion);
        soundSmallExplosion = soundsManager.loadSound(R.raw.snd_small_explosion);
        soundFire = soundsManager.loadSound(R.raw.snd_fire);
        soundPickBonus = soundsManager.loadSound(R.raw.snd_pick_bonus);
        soundWinRace = soundsManager.loadSound(R.raw.snd_win_race);
        soundCompleted = soundsManager.loadSound(R.raw.snd_completed);
        soundGameOver = soundsManager.loadSound(R.raw.snd_gameover);
	}
	
	/**
	 * Forwards the id and the loop flag unchanged to SoundsManager.
	 */
	public void playSound(int soundID, boolean loop) {
		soundsManager.playSound(soundID, loop);
	}
	
	/**
	 * Unloads each id that loadSounds stored, one call per field and per array slot.
	 */
	public void destroy() {
		soundsManager.unloadSound(soundClick);
		soundsManager.unloadSound(soundBonusAppear);
		soundsManager.unloadSound(soundBonusTruck);
		soundsManager.unloadSound(soundsChPoint[0]);
		soundsManager.unloadSound(soundsChPoint[1]);
		soundsManager.unloadSound(soundsChPoint[2]);
		soundsManager.unloadSound(soundDropMine);
		soundsManager.unloadSound(soundExplosion);
		soundsManager.unloadSound(soundSmallExplosion);
		soundsManager.unloadSound(soundFire);
		soundsManager.unloadSound(soundPickBonus);
		soundsManager.unloadSound(soundWinRace);
		soundsManager.unloadSound(soundCompleted);
		soundsManager.unloadSound(soundGameOver);
	}
}
