package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The fonts of assets/kemo_fonts/, each shown in itself; a tap saves it as "selectedFont", the
 * font the keyboard draws its keys with.
 */
public class FontAdapter extends ChoiceAdapter {

    public FontAdapter(Context context, List<String> fonts) {
        super(context, fonts, "selectedFont");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "kemo_fonts/" + getItem(position)));
        return view;
    }
}
