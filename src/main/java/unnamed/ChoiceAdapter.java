package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nextgen.royalty.photokeyboardwithemoji.R;

/**
 * A grid of named choices, the base of LanguageAdapter and FontAdapter: a tap saves the name
 * under the adapter's SettingsPrefs key and marks it; the saved name shows marked.
 */
public class ChoiceAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<String> names;
    private final String key;

    public ChoiceAdapter(Context context, List<String> names, String key) {
        this.context = context;
        this.names = names;
        this.key = key;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final String name = names.get(position);
        boolean chosen = name.equals(SettingsPrefs.getString(context, key));
        view.setText(name);
        view.setGravity(Gravity.CENTER);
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
