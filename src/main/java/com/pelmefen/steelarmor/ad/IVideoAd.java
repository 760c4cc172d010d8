/*
 * Contract for a video ad source: preload it, query its state, pause, resume and show it.
 */
package com.pelmefen.steelarmor.ad;

public interface IVideoAd {
	public void preloadVideoAd();
	public boolean isVideoLoaded();
	public boolean isVideoOpened();
	public void pause();
	public void resume();
	public void showVideo();
}
