/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are not rebuilt: no ad is
 * ever served, so every load reports a failure to its listener.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
