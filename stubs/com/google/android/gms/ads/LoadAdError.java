/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are not rebuilt: no ad is
 * ever served, so every load reports a failure to its listener.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
