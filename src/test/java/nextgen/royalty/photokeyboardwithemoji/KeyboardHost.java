/*
 * Test helpers that play the system's part around the input method under Robolectric.
 * setDefaultIme writes the secure setting that names the default keyboard, and start runs the
 * service through its calls in the order the system makes them.
 */
package nextgen.royalty.photokeyboardwithemoji;

import android.inputmethodservice.InputMethodService;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import nextgen.royalty.photokeyboardwithemoji.KEMO_service.KEMO_KeyboardService;

/** The system's part for the keyboard: the default keyboard setting, and starting the keyboard. */
final class KeyboardHost {
    /**
     * Component names in package/.Class form, the format the default input method setting stores.
     */
    static final String OWN_IME = "nextgen.royalty.photokeyboardwithemoji/.KEMO_service.KEMO_KeyboardService";
    static final String STOCK_IME = "com.android.inputmethod.latin/.LatinIME";

    private KeyboardHost() {
    }

    static void setDefaultIme(String ime) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "default_input_method", ime);
    }

    /** Starts the keyboard with its input view, typing into the field. */
    static KEMO_KeyboardService start(EditText field) {
        KEMO_KeyboardService service = Robolectric.setupService(KEMO_KeyboardService.class);
        service.onCreateInputView();
        // The connection is set straight on the framework field, so the text the keyboard commits
        // reaches the given field.
        ReflectionHelpers.setField(InputMethodService.class, service, "mStartedInputConnection",
                field.onCreateInputConnection(new EditorInfo()));
        // This call comes last because it fills the view made by onCreateInputView with the saved
        // language and theme.
        service.onStartInputView(new EditorInfo(), false);
        return service;
    }
}
