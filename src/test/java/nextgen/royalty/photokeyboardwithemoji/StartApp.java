package nextgen.royalty.photokeyboardwithemoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import nextgen.royalty.photokeyboardwithemoji.KEMO_activity.KEMO_MainActivity;
import nextgen.royalty.photokeyboardwithemoji.KEMO_service.KEMO_KeyboardService;

/**
 * The start command (README): the host's part only, what Android does. It opens the launcher
 * screen and the keyboard under Robolectric, prints what they show and saves screenshots under
 * target/. It asserts nothing and is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device always has a default keyboard: the stock one, until this app's is picked.
        KeyboardHost.setDefaultIme(KeyboardHost.STOCK_IME);

        KEMO_MainActivity main = Robolectric.buildActivity(KEMO_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Setup screen: step 1 " + on(main.activateSwitch.isChecked())
                + ", step 2 " + on(main.keyboardSwitch.isChecked())
                + ", native ad: " + ((TextView) main.findViewById(R.id.native_ad_title)).getText());
        System.out.println("  " + screenshot(main.getWindow().getDecorView(), 470, "target/start-main.png"));

        // The system starts the keyboard for a text field.
        KEMO_KeyboardService keyboard = KeyboardHost.start(new EditText(app));
        View input = keyboard.keyboardView;
        StringBuilder keys = new StringBuilder();
        for (Keyboard.Key key : keyboard.keyboardView.getKeyboard().getKeys()) {
            keys.append(key.label != null ? key.label : "[" + key.codes[0] + "]").append(' ');
        }
        System.out.println("Keyboard keys: " + keys);
        input.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        System.out.println("  " + screenshot(input, input.getMeasuredHeight(), "target/start-keyboard.png"));
    }

    private static String on(boolean checked) {
        return checked ? "on" : "off";
    }

    private static String screenshot(View view, int height, String path) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, height);
        Bitmap bitmap = Bitmap.createBitmap(320, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "screenshot " + path + " (320x" + height + ")";
    }
}
