/*
 * Wraps one process-wide interstitial ad behind a single, lazily created Builder. Callers call
 * Builder.build and then showAds, passing a subclass whose onAdClose runs after the ad closes, or
 * at once when no ad is ready. A new ad load starts when the Builder is first made, after each
 * close and after each show call that finds no ad ready.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class LoadInterstitialAd {

    private static InterstitialAd interstitialAd;
    private static int ad_id;

    public static class Builder {

        private static Builder builder;

        public static Builder build(int ad_id, Context context) {
            // ad_id is overwritten on every call, but the ad unit is set from it only when the
            // shared ad is first created, so later ids do not change it.
            LoadInterstitialAd.ad_id = ad_id;
            if (builder == null) {
                builder = new Builder(context);
            }
            return builder;
        }

        private Builder(Context context) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getResources().getString(ad_id));
            }
            loadAds();
        }

        private void loadAds() {
            if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

        /**
         * The callback may be null, and then nothing extra runs after the ad closes or is skipped.
         */
        public void showAds(final LoadInterstitialAd callback) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (callback != null) {
                            callback.onAdClose();
                        }
                        loadAds();
                    }
                });
            } else {
                loadAds();
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        }

    }

    public abstract void onAdClose();

}
