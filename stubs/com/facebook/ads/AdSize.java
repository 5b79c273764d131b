/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members this app calls. Ads "load" at once with plain test content; nothing is fetched.
 */
package com.facebook.ads;

/** A banner's height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
