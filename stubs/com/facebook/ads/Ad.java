/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members this app calls. Ads "load" at once with plain test content; nothing is fetched.
 */
package com.facebook.ads;

/** Any ad: banner, interstitial or native. */
public interface Ad {
}
