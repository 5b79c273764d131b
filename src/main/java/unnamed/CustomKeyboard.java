package unnamed;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard layout parsed from res/xml, as KEMO_MyKeyboardView expects it.
 */
public class CustomKeyboard extends Keyboard {

    public CustomKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
