/*
 * Stand-in for the GifView of the gifprogressbar library, which no registry here serves: a plain
 * image view that shows the image it is given (a GIF's first frame), without animating it.
 */
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
