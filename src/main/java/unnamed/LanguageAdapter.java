package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The keyboard's languages; a tap saves the choice as "language", which the keyboard types.
 */
public class LanguageAdapter extends ChoiceAdapter {

    public LanguageAdapter(Context context, List<String> languages) {
        super(context, languages, "language");
    }
}
