package unnamed;

import android.graphics.Bitmap;

/**
 * Hands the photo to the crop screen (imagePath) and the cropped result back (croppedBitmap).
 */
public final class CropHolder {
    public static String imagePath;
    public static Bitmap croppedBitmap;

    private CropHolder() {
    }
}
