/*
 * Three static helpers, each starting one intent from the given activity. The address is built
 * from the shared store prefix plus either this app's package name or the developer-name string
 * resource.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import nextgen.royalty.photokeyboardwithemoji.R;

/**
 * Links from the setup screen to the app store: this app's page, sharing it, the maker's apps.
 */
public final class AppLinks {
    private static final String STORE = "https://play.google.com/store/apps/";

    private AppLinks() {
    }

    public static void rateApp(Activity activity) {
        // A view intent on the details page for the running app's package: a package p gives the
        // prefix followed by "details?id=p".
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(STORE + "details?id=" + activity.getPackageName())));
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The shared text is the same details address that rateApp opens.
        share.putExtra(Intent.EXTRA_TEXT, STORE + "details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void moreApps(Activity activity) {
        // The developer name is URI-encoded, so spaces or symbols in the string resource stay one
        // query value.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(STORE + "developer?id=" + Uri.encode(activity.getString(R.string.store_developer)))));
    }
}
