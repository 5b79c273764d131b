/*
 * Lets a grid placed inside a scrolling parent take the full height of all its rows.
 */
package nextgen.royalty.photokeyboardwithemoji.KEMO_util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Expanded grid view, that displays all items in scroll view
 */

public class KEMO_MyGridView extends GridView {

    public KEMO_MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        // getLayoutParams() must already be set here, which happens once the view has a parent
        // layout.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by
            // two to fit in the remaining 30 bits.
            heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        } else {
            heightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
