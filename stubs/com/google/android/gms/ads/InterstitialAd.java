// Stand-in for the ad SDK's InterstitialAd, which no registry here serves. There is no ad network:
// a request never fills, so isLoaded() stays false and the app takes its "no ad" path.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad ever loads, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Fixed false, unlike the SDK, where it is true while a requested ad is still loading.
     */
    public boolean isLoading() {
        return false;
    }

    /** No network to ask: the request is dropped. */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
