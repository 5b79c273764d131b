package unnamed;

/**
 * The saved keyboard theme: the key style (theme_1..theme_7) and what lies behind the keys, which
 * the keyboard takes in this order: the photo file, an asset image (background or style), else
 * the colour. getTheme() and getSettings() name the same values.
 */
public class ThemeConfig {
    String themeName, backgroundPath, color;
    boolean photoBackground, assetBackground, styleBackground, colorBackground, gradientBackground;

    public ThemeConfig getTheme() {
        return getSettings();
    }

    public ThemeConfig getSettings() {
        return this;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    /** The colour as its resource text, "#AARRGGBB". */
    public void setColor(String color) {
        this.color = color;
    }

    public void setPhotoBackground(boolean photoBackground) {
        this.photoBackground = photoBackground;
    }

    public void setAssetBackground(boolean assetBackground) {
        this.assetBackground = assetBackground;
    }

    public void setStyleBackground(boolean styleBackground) {
        this.styleBackground = styleBackground;
    }

    /** The style image flag, as the first run names it. */
    public void setImageBackground(boolean imageBackground) {
        setStyleBackground(imageBackground);
    }

    public void setColorBackground(boolean colorBackground) {
        this.colorBackground = colorBackground;
    }

    public void setGradientBackground(boolean gradientBackground) {
        this.gradientBackground = gradientBackground;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public String getColor() {
        return color;
    }

    public boolean isPhotoBackground() {
        return photoBackground;
    }

    public boolean isAssetBackground() {
        return assetBackground;
    }

    public boolean isStyleBackground() {
        return styleBackground;
    }
}
