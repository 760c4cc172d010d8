/*
 * Owns one VideoAdBanner and posts its load and show calls onto the activity's UI thread. It also
 * keeps a countdown that holds back other banners after a video.
 */
package com.pelmefen.steelarmor.ad;

import android.app.Activity;

import com.pelmefen.steelarmor.ScenesManager;

public class VideoAdManager {
	protected Activity gameActivity;
	protected ScenesManager scenesManager;
	private int bannerCounter;
	private final VideoAdBanner videoAdActive;
	
	protected static final int BANNERS_INTERVAL = 5;
	
	public VideoAdManager(Activity gameActivity, ScenesManager scenesManager) {
		this.gameActivity = gameActivity;
		this.scenesManager = scenesManager;

		videoAdActive = new VideoAdBanner(this);

		// The first load starts during construction.
		preloadVideoAd();
	}

	public void pause() {
		videoAdActive.pause();
	}

	public void resume() {
		videoAdActive.resume();
	}

	public void preloadVideoAd() {
		gameActivity.runOnUiThread(videoAdActive::preloadVideoAd);
	}

	public boolean isVideoLoaded() {
		return videoAdActive.isVideoLoaded();
	}

	public boolean isVideoOpened() {
		return videoAdActive.isVideoOpened();
	}

	public void showVideo() {
		// After a video, showBannerAllowed stays false until decBannerCounter has run
		// BANNERS_INTERVAL (5) times. The counter starts at 0, so banners are allowed at first.
		bannerCounter = BANNERS_INTERVAL;
		gameActivity.runOnUiThread(videoAdActive::showVideo);
	}

	public void onRewarded() {
	}

	public void onClosed() {
		preloadVideoAd();
	}

	public boolean showBannerAllowed() {
		return bannerCounter == 0;
	}
	
	public void decBannerCounter() {
		if (bannerCounter > 0)
			bannerCounter--;
	}

	public void destroy() {
		videoAdActive.destroy();
	}

	public void makeText(String text) {
	}
}
