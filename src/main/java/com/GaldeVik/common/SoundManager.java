/*
 * Keeps one shared instance, reached through sharedSoundManager(). initialize must run before
 * loadEffect or playMusic, since both use the stored Context and loadEffect also uses the pool
 * that initialize builds. Effects are loaded ahead and found by raw resource id through mEffects,
 * and the music is a single MediaPlayer that playMusic swaps for a new one. release() frees both
 * players and drops the instance, so the next sharedSoundManager() gives an uninitialized object.
 */
package com.GaldeVik.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Looping music through MediaPlayer and short effects through SoundPool. Both volumes start at
 * 0.5; effects play only while enabled.
 */
public class SoundManager {
	private static SoundManager _sharedSoundManager;
	
	Context mContext;
	public SoundPool mSoundPool;
	final SparseIntArray mEffects = new SparseIntArray();
	public MediaPlayer mMusic;
	public int nMusicId;
	public float fSoundVolume = 0.5f;
	public float fEffectVolume = 0.5f;
	public boolean bEnable = true;
	
	public static SoundManager sharedSoundManager() {
		if (_sharedSoundManager == null) _sharedSoundManager = new SoundManager();
		return _sharedSoundManager;
	}
	
	public void initialize(Context context) {
		mContext = context;
		mSoundPool = new SoundPool.Builder().setMaxStreams(4)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
	}
	
	public void loadEffect(int resId) {
		// SoundPool.load returns the pool's sample id, and the map keys it by resource id so
		// playEffect can find it.
		mEffects.put(resId, mSoundPool.load(mContext, resId, 1));
	}
	
	// Replaces the music playing, if any.
	public void playMusic(int resId) {
		stopMusic();
		nMusicId = resId;
		mMusic = MediaPlayer.create(mContext, resId);
		// MediaPlayer.create gives null when the resource can't be prepared; nMusicId still
		// records the request, and the pause, resume and volume calls then skip the player.
		if (mMusic == null) return;
		mMusic.setLooping(true);
		mMusic.setVolume(fSoundVolume, fSoundVolume);
		mMusic.start();
	}
	
	void stopMusic() {
		if (mMusic != null) {
			mMusic.release();
			mMusic = null;
		}
	}
	
	public void pauseMusic() {
		if (mMusic != null && mMusic.isPlaying()) mMusic.pause();
	}
	
	public void resumeMusic() {
		if (mMusic != null && !mMusic.isPlaying()) mMusic.start();
	}
	
	public void playEffect(int resId) {
		if (!bEnable || mSoundPool == null) return;
		int id = mEffects.get(resId);
		// SparseIntArray.get gives 0 for a resource never loaded, and SoundPool sample ids start
		// at 1, so 0 means skip; the call plays at priority 1, with no loop, at normal rate.
		if (id != 0) mSoundPool.play(id, fEffectVolume, fEffectVolume, 1, 0, 1.0f);
	}
	
	public void setSoundVolume(float volume) {
		fSoundVolume = volume;
		// The stored value also sets the volume of the next track that playMusic starts.
		if (mMusic != null) mMusic.setVolume(volume, volume);
	}
	
	public void setEffectVolume(float volume) {
		// Only later playEffect calls use this; streams already playing keep their volume.
		fEffectVolume = volume;
	}
	
	public void setEnable(boolean enable) {
		bEnable = enable;
	}
	
	// Frees the players; the next sharedSoundManager() starts afresh.
	public static void release() {
		if (_sharedSoundManager == null) return;
		_sharedSoundManager.stopMusic();
		if (_sharedSoundManager.mSoundPool != null) _sharedSoundManager.mSoundPool.release();
		_sharedSoundManager = null;
	}
}
