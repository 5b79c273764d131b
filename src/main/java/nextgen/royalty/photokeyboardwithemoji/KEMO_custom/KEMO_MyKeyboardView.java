/*
 * Draws the soft keyboard itself, in a font chosen in the settings, and does not call
 * KeyboardView's own onDraw. The setter methods store background drawable IDs, icon bitmap IDs and
 * label colors in public fields. Most of them call invalidate so that onDraw repaints with the new
 * values. On each draw, a key with a label or an icon gets a background picked by its first code
 * and pressed state. It then gets its label, a digit hint on the top-row letters, or a decoded
 * icon bitmap. A long press on the cancel key reaches the action listener as a -100 key event.
 */
package nextgen.royalty.photokeyboardwithemoji.KEMO_custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodSubtype;

import unnamed.CustomKeyboard;
import unnamed.SettingsPrefs;

public class KEMO_MyKeyboardView extends KeyboardView {
    /**
     * Resource IDs and colors that onDraw reads on every pass. The drawable and bitmap IDs must
     * name real resources before the first draw, because onDraw resolves them each time through
     * getDrawable and decodeResource. hintTextSize is recomputed on every draw.
     */
    public int hintTextSize, deleteKeyDrawable, specialKeyDrawable, enterKeyDrawable, normalKeyDrawable,
            pressedKeyDrawable, shiftKeyDrawable, iconKeyDrawable, pressedSpecialKeyDrawable, secondaryLabelColor,
            primaryLabelColor, spaceLabelColor, deleteIconBitmap, shiftIconBitmap, enterIconBitmap, languageIconBitmap;
    /**
     * Field initializers run after the KeyboardView constructor has returned, so getContext() is
     * already available here.
     */
    public final float density = getContext().getResources().getDisplayMetrics().density;
    public Context context;
    public String fontName;
    public Typeface typeface;


    public KEMO_MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);


        this.context = context;
        // The font file named by the selectedFont setting is loaded from the kemo_fonts asset
        // folder. Typeface.createFromAsset throws if that asset is missing, so inflating this view
        // depends on a valid setting.
        fontName = SettingsPrefs.getString(context, "selectedFont");
        typeface = Typeface.createFromAsset(context.getAssets(), "kemo_fonts/" + fontName);
    }

    /**
     * The primary color goes to ordinary labels and digit hints. The secondary color goes to the
     * mode change and '.' keys.
     */
    public void setLabelColors(int primaryColor, int secondaryColor) {
        primaryLabelColor = primaryColor;
        secondaryLabelColor = secondaryColor;
        invalidate();
    }

    // Only the 2nd, 3rd, 4th and 8th arguments are used.
    public void setKeyDrawables(int normalKey, int delete, int normalSpecialKey,
                                int shift, int pressedKey, int special, int space, int enter) {
        deleteKeyDrawable = delete;
        specialKeyDrawable = normalSpecialKey;
        shiftKeyDrawable = shift;
        enterKeyDrawable = enter;
        invalidate();
    }

    /**
     * Backgrounds for ordinary character keys, one for the normal state and one for the pressed
     * state.
     */
    public void setNormalAndPressedDrawables(int normalImage, int pressedImage) {
        normalKeyDrawable = normalImage;
        pressedKeyDrawable = pressedImage;
        invalidate();
    }


    /**
     * Backgrounds for the space key, idle and pressed. This method does not call invalidate, so
     * the change appears at the next redraw started elsewhere.
     */
    public void setIconDrawables(int normalIcon, int pressedIcon) {
        iconKeyDrawable = normalIcon;
        pressedSpecialKeyDrawable = pressedIcon;
    }

    /**
     * Bitmap IDs that onDraw decodes for the enter (10), delete, -111 and -10 keys.
     */
    public void setIconBitmaps(int del, int shift, int language, int enter) {
        deleteIconBitmap = del;
        shiftIconBitmap = shift;
        languageIconBitmap = language;
        enterIconBitmap = enter;
        invalidate();
    }

    //to set custom font on each keys numbers and display each keys.
    @Override
    public void onDraw(Canvas canvas) {
        Paint textPaint = new Paint();

        textPaint.setTextAlign(Paint.Align.CENTER);

        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, density 2.0 gives (int) 20.5 = 20 px.
        hintTextSize = (int) (10 * density + 0.5f);
        textPaint.setTextSize(hintTextSize);
        textPaint.setTypeface(typeface);
        textPaint.setColor(primaryLabelColor);

        Paint labelPaint = new Paint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // At density 2.0 this gives (int) 38.5 = 38 px, and the size is shared with
        // secondaryLabelPaint.
        int labelTextSize = (int) (19 * density + 0.5f);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTypeface(typeface);
        labelPaint.setColor(primaryLabelColor);

        Paint secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setTextAlign(Paint.Align.CENTER);
        secondaryLabelPaint.setTextSize(labelTextSize);
        secondaryLabelPaint.setTypeface(typeface);
        secondaryLabelPaint.setColor(secondaryLabelColor);

        Paint spacePaint = new Paint();
        spacePaint.setTextAlign(Paint.Align.CENTER);
        // Only the space label paint turns on anti-aliasing.
        spacePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        spacePaint.setTextSize((int) (19 * density + 0.5f));
        spacePaint.setTypeface(typeface);
        spacePaint.setColor(spaceLabelColor);

        // getKeyboard() must return a keyboard here. A key with both a label and an icon passes
        // through one label branch and then the icon switch below, so the icon branch paints over
        // it.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Ordinary character keys: everything labelled except space (32), the mode change key
            // and '.' (46), which get their own backgrounds below. A key with no codes would throw
            // here.
            if (key.label != null && key.codes[0] != 32 && key.codes[0] != Keyboard.KEYCODE_MODE_CHANGE && key.codes[0] != 46) {
                if (key.pressed) {
                    Drawable buttonPressed = getResources().getDrawable(pressedKeyDrawable);
                    buttonPressed.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    buttonPressed.draw(canvas);
                } else {
                    Drawable buttonNormal = getResources().getDrawable(normalKeyDrawable);
                    buttonNormal.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    buttonNormal.draw(canvas);
                }
                // Each top-row letter q to p gets its digit 1 to 0 as a hint near the top-right
                // corner. With Align.CENTER and a key width of 100, the hint is centered at key.x
                // + 80 and its baseline sits at key.y + 100/3.3 ≈ key.y + 30.3. Both offsets come
                // from the key width.
                if (key.label.equals("q")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("1", x, y, textPaint);
                } else if (key.label.equals("w")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("2", x, y, textPaint);
                } else if (key.label.equals("e")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("3", x, y, textPaint);
                } else if (key.label.equals("r")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("4", x, y, textPaint);
                } else if (key.label.equals("t")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("5", x, y, textPaint);
                } else if (key.label.equals("y")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("6", x, y, textPaint);
                } else if (key.label.equals("u")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("7", x, y, textPaint);
                } else if (key.label.equals("i")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("8", x, y, textPaint);
                } else if (key.label.equals("o")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("9", x, y, textPaint);
                } else if (key.label.equals("p")) {
                    int x = key.x + (key.width - (key.width / 5));
                    float y = key.y + key.width / 3.3F;
                    canvas.drawText("0", x, y, textPaint);
                }

                // The label is centered horizontally and its baseline is placed at height/1.7. For
                // example, a key height of 120 puts the baseline at key.y + 70.6.
                canvas.drawText(
                        key.label.toString(),
                        key.x + (key.width / 2),
                        key.y + key.height / 1.7F,
                        labelPaint);
            } else if (key.label != null && (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE || key.codes[0] == 46)) {

                // The mode change and '.' keys use specialKeyDrawable whether pressed or not, and
                // their label is drawn in the secondary color.
                if (key.pressed) {
                    Drawable buttonPressed = getResources().getDrawable(specialKeyDrawable);
                    buttonPressed.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    buttonPressed.draw(canvas);
                } else {
                    Drawable buttonNormal = getResources().getDrawable(specialKeyDrawable);
                    buttonNormal.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    buttonNormal.draw(canvas);
                }
                canvas.drawText(
                        key.label.toString(),
                        key.x + (key.width / 2),
                        key.y + key.height / 1.7F,
                        secondaryLabelPaint);

            } else if (key.label != null && key.codes[0] == 32) {   //For space button

                // The space key switches between pressedSpecialKeyDrawable and iconKeyDrawable,
                // and its label uses spaceLabelColor from setColorTextSpace.
                if (key.pressed) {
                    Drawable buttonPressed = getResources().getDrawable(pressedSpecialKeyDrawable);
                    buttonPressed.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    buttonPressed.draw(canvas);
                } else {
                    Drawable buttonNormal = getResources().getDrawable(iconKeyDrawable);
                    buttonNormal.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    buttonNormal.draw(canvas);
                }
                canvas.drawText(
                        key.label.toString(),
                        key.x + (key.width / 2),
                        key.y + key.height / 1.7F,
                        spacePaint);

            }
            // drawing backgrounds and icons for special keys
            if (key.icon != null) {

                // Only these four first codes draw anything here. Each case paints a full-key
                // background and then decodes its icon bitmap from resources on every draw.
                switch (key.codes[0]) {

//                    For enter button
                    case 10:

                        if (key.pressed) {
                            Drawable buttonPressed = getResources().getDrawable
                                    (enterKeyDrawable);
                            buttonPressed.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                            buttonPressed.draw(canvas);
                        } else {
                            Drawable buttonNormal = getResources().getDrawable
                                    (enterKeyDrawable);
                            buttonNormal.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                            buttonNormal.draw(canvas);
                        }
                        Bitmap enterIcon = BitmapFactory.decodeResource(getResources(), enterIconBitmap);

                        // For a 100 by 120 key, the icon's left edge is at key.x + 38.46. Its top
                        // is at key.y + 40, because height/3 is integer division.
                        canvas.drawBitmap(enterIcon,
                                key.x + (key.width / 2.6f),
                                key.y + (key.height / 3),
                                textPaint);
                        break;

                    // Code -111 uses the shiftKeyDrawable background, with languageIconBitmap
                    // drawn at width/3.4 across and height/3 down.
                    case -111:
                        if (key.pressed) {
                            Drawable buttonPressed = getResources().getDrawable
                                    (shiftKeyDrawable);
                            buttonPressed.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                            buttonPressed.draw(canvas);
                        } else {
                            Drawable buttonNormal = getResources().getDrawable
                                    (shiftKeyDrawable);
                            buttonNormal.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                            buttonNormal.draw(canvas);
                        }
                        Bitmap languageIcon = BitmapFactory.decodeResource(getResources(), languageIconBitmap);
                        canvas.drawBitmap(languageIcon,
                                key.x + (key.width / 3.4f),
                                key.y + (key.height / 3),
                                textPaint);
                        break;
                    //                                For delete button
                    case Keyboard.KEYCODE_DELETE:
                        if (key.pressed) {
                            Drawable buttonPressed = getResources().getDrawable
                                    (deleteKeyDrawable);

                            buttonPressed.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);

                            buttonPressed.draw(canvas);
                        } else {
                            Drawable buttonNormal = getResources().getDrawable
                                    (deleteKeyDrawable);
                            buttonNormal.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                            buttonNormal.draw(canvas);
                        }

                        Bitmap deleteIcon = BitmapFactory.decodeResource(getResources(), deleteIconBitmap);

                        // Both offsets use integer division. A width of 100 gives key.x + 33.
                        canvas.drawBitmap(deleteIcon,
                                key.x + (key.width / 3),
                                key.y + (key.height / 3),
                                textPaint);
                        break;

                    // Code -10 uses specialKeyDrawable in both states and draws shiftIconBitmap at
                    // width/3.6 across.
                    case -10:
                        if (key.pressed) {
                            Drawable buttonPressed = getResources().getDrawable
                                    (specialKeyDrawable);
                            buttonPressed.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                            buttonPressed.draw(canvas);
                        } else {
                            Drawable buttonNormal = getResources().getDrawable
                                    (specialKeyDrawable);
                            buttonNormal.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                            buttonNormal.draw(canvas);
                        }
                        Bitmap shiftIcon = BitmapFactory.decodeResource(getResources(), shiftIconBitmap);
                        canvas.drawBitmap(shiftIcon,
                                key.x + (key.width / 3.6f),
                                key.y + (key.height / 3),
                                textPaint);
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The hardware key long press is passed to KeyboardView unchanged.
        return super.onKeyLongPress(keyCode, event);
    }


    // Long press on the cancel key sends -100 to the listener.
    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        // Only the key's first code is compared. Returning true marks the long press as handled,
        // so KeyboardView does not open a popup for it. The listener receives null instead of a
        // key code array.
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        } else {
            return super.onLongPress(popupKey);
        }
    }


    /**
     * onDraw reads this color for spacePaint. No invalidate call is made here.
     */
    public void setColorTextSpace(int color) {
        this.spaceLabelColor = color;
    }

    public void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        // The cast throws ClassCastException unless the attached keyboard is a CustomKeyboard.
        // invalidateAllKeys() then forces every key to redraw.
        final CustomKeyboard keyboard = (CustomKeyboard) getKeyboard();
        invalidateAllKeys();
    }

    //to set a new typeface
    public void setTypeface(Typeface tf) {
        // Every paint in onDraw picks up the new font on the next draw, replacing the one loaded
        // in the constructor.
        this.typeface = tf;
        invalidate();
    }
}
