/*
 * Feeds a grid with one ImageView per asset path, decoding each image from the assets whenever a
 * cell is bound. Selection is only an index compared in getView. setItems and setSelectedPosition
 * change that index and call notifyDataSetChanged, so the grid rebinds its visible cells and the
 * frame moves.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import nextgen.royalty.photokeyboardwithemoji.R;

/**
 * Thumbnails of asset images ("folder/name" paths), each framed by the given padding in pixels;
 * the frame of the selected one is coloured.
 */
public class BackgroundAdapter extends BaseAdapter {
    private final Context context;
    private final int padding;
    private List<String> assetPaths;
    /**
     * -1 matches no position, so no cell gets the coloured frame until one is selected.
     */
    private int selectedPosition = -1;

    public BackgroundAdapter(List<String> assetPaths, Context context, int padding) {
        this.assetPaths = assetPaths;
        this.context = context;
        this.padding = padding;
    }

    /** Shows another list, with nothing selected. */
    public void setItems(List<String> assetPaths) {
        this.assetPaths = assetPaths;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is already an ImageView; anything else is
        // replaced by a new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 80 dp converted to pixels: at density 2.0 a cell is 160 px high and as wide as its
        // column.
        int height = (int) (80 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding leaves a border where the background shows, and that border is the selection
        // frame around the image.
        image.setPadding(padding, padding, padding, padding);
        image.setBackgroundResource(position == selectedPosition ? R.color.turquoise : android.R.color.transparent);
        // The image is decoded again on every bind. A missing asset leaves the cell blank instead
        // of failing, which also clears a recycled cell's old picture.
        try (InputStream in = context.getAssets().open(assetPaths.get(position))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            image.setImageDrawable(null);
        }
        return image;
    }
}
