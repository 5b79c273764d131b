package nextgen.royalty.photokeyboardwithemoji.KEMO_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import nextgen.royalty.photokeyboardwithemoji.R;

import unnamed.CropHolder;

/**
 * Shows the photo at CropHolder.imagePath; the crop button cuts its centre in the keyboard's
 * proportions into CropHolder.croppedBitmap and returns RESULT_OK.
 */
public class KEMO_CropActivity extends Activity {

    /** The keyboard's height over its width. */
    public static final float KEYBOARD_RATIO = 0.6f;

    public Bitmap photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kemo_activity_crop);
        photo = BitmapFactory.decodeFile(CropHolder.imagePath);
        ((ImageView) findViewById(R.id.ivCrop)).setImageBitmap(photo);

        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropHolder.croppedBitmap = cropCentre(photo);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** The largest centred part of the photo whose height is KEYBOARD_RATIO of its width. */
    public static Bitmap cropCentre(Bitmap source) {
        int width = Math.min(source.getWidth(), Math.round(source.getHeight() / KEYBOARD_RATIO));
        int height = Math.min(source.getHeight(), Math.round(width * KEYBOARD_RATIO));
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
    }
}
