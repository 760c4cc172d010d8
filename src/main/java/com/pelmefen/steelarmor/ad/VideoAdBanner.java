/*
 * Wraps a Google Mobile Ads interstitial as the IVideoAd that VideoAdManager uses, and tracks
 * load, open and failure in three flags. preloadVideoAd starts a load. Its load callback keeps the
 * ad and attaches a full-screen callback that reloads after dismissal, or marks a failure if
 * showing fails. isVideoLoaded retries a failed load each time it is polled, and showVideo shows
 * the kept ad or starts a load when there is none. The AdListener overrides set the same flags and
 * report to the manager.
 */
package com.pelmefen.steelarmor.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class VideoAdBanner extends AdListener implements IVideoAd {
    private final VideoAdManager videoAdManager;
    private InterstitialAd mInterstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private boolean loaded;
    private boolean opened;
    private boolean failed;

    public VideoAdBanner(VideoAdManager videoAdManager) {
        this.videoAdManager = videoAdManager;
    }

    @Override
    public void preloadVideoAd() {
        // Cleared before the request so isVideoLoaded reports false until this load completes,
        // including when the load is a retry started from isVideoLoaded.
        loaded = false;
        failed = false;

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads against the manager's activity; the outcome arrives only through the callback
        // below.
        InterstitialAd.load(videoAdManager.gameActivity, AD_UNIT_ID, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    loaded = true;

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            mInterstitialAd = null;
                            opened = false;
                            // Starts loading the next ad at once, so a later showVideo has one
                            // ready.
                            preloadVideoAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            mInterstitialAd = null;
                            opened = false;
                            // Setting failed makes the next isVideoLoaded call start a fresh load.
                            failed = true;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            opened = true;
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                    // loaded stays false here, and failed lets the next isVideoLoaded poll retry.
                    failed = true;
                }
            });
    }

    @Override
    public boolean isVideoLoaded() {
        if (failed)
            preloadVideoAd();

        return loaded;
    }

    @Override
    public boolean isVideoOpened() {
        return opened;
    }

    @Override
    public void showVideo() {
        // With no ad kept, a load is started instead and nothing is shown on this call.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(videoAdManager.gameActivity);
        } else {
            preloadVideoAd();
        }
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        videoAdManager.makeText("onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        opened = true;
        videoAdManager.makeText("onAdOpened");
    }

    @Override
    public void onAdClosed() {
        // Reports the reward before the close, and VideoAdManager.onClosed then starts the next
        // preload.
        opened = false;
        videoAdManager.makeText("onAdClosed");
        videoAdManager.onRewarded();
        videoAdManager.onClosed();
    }

    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
