/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are not rebuilt: no ad is
 * ever served, so every load reports a failure to its listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
