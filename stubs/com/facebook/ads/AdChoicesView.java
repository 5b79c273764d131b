/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members this app calls. Ads "load" at once with plain test content; nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's "AdChoices" mark. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
