/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members this app calls. Ads "load" at once with plain test content; nothing is fetched.
 */
package com.facebook.ads;

/** Why an ad failed; the stand-in never fails. */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
