/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members this app calls. Ads "load" at once with plain test content; nothing is fetched.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Loads a test ad: on the main looper, unless destroyed by then, it is loaded and told. */
class TestAdLoader implements Ad {
    AdListener listener;
    boolean loaded, destroyed;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    loaded = true;
                    onLoaded();
                    if (listener != null) {
                        listener.onAdLoaded(TestAdLoader.this);
                    }
                }
            }
        });
    }

    void onLoaded() {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
