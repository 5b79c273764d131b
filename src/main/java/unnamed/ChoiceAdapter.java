/*
 * Each cell is a centred TextView whose look is recomputed on every bind from the value saved
 * under the key, so the mark follows whatever was last saved. A tap writes the tapped name and
 * refreshes the whole grid, which moves the mark in one step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nextgen.royalty.photokeyboardwithemoji.R;

/**
 * A grid of named choices, the base of LanguageAdapter and FontAdapter: a tap saves the name
 * under the adapter's SettingsPrefs key and marks it; the saved name shows marked.
 */
public class ChoiceAdapter extends ArrayAdapter<String> {
    /**
     * The SettingsPrefs key that both the read in getView and the write on tap use.
     */
    private final String key;

    public ChoiceAdapter(Context context, List<String> names, String key) {
        super(context, 0, names);
        this.key = key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = getContext();
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final String name = getItem(position);
        // The name is compared to the saved value with equals, so a null saved value (nothing
        // chosen yet) marks no cell.
        boolean chosen = name.equals(SettingsPrefs.getString(context, key));
        view.setText(name);
        view.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp.
        view.setPadding(8, 24, 8, 24);
        view.setTextColor(chosen ? Color.WHITE : Color.BLACK);
        view.setBackgroundResource(chosen ? R.color.turquoise : android.R.color.transparent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsPrefs.putString(context, key, name);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
