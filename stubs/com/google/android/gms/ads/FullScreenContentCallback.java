/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are not rebuilt: no ad is
 * ever served, so every load reports a failure to its listener.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
