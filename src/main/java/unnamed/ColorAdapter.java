/*
 * ArrayAdapter inflates the layout and sets its text to the item's toString, the ColorItem label.
 * getView then paints that cell with the item's colour resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Colour swatches: each item's layout (a TextView) filled with its colour.
 */
public class ColorAdapter extends ArrayAdapter<ColorItem> {

    public ColorAdapter(Context context, int layout, List<ColorItem> items) {
        super(context, layout, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setBackgroundResource(getItem(position).getColorRes());
        return view;
    }
}
