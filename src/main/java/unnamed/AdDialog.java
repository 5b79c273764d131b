package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * The title-less dialog that covers the wait before an interstitial ad, built by AdDialogBuilder.
 */
public class AdDialog extends Dialog {

    public AdDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class AdDialogBuilder {
        private final Context context;
        private View view;
        private boolean cancelable = true;

        public AdDialogBuilder(Context context) {
            this.context = context;
        }

        public AdDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public AdDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AdDialog create() {
            AdDialog dialog = new AdDialog(context);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
