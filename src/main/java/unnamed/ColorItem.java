package unnamed;

/**
 * One swatch of the colour panel: a colour resource and the text shown on it.
 */
public class ColorItem {
    private final int colorRes;
    private final String label;

    public ColorItem(int colorRes, String label) {
        this.colorRes = colorRes;
        this.label = label;
    }

    public int getColorRes() {
        return colorRes;
    }

    /** The text that ColorAdapter (an ArrayAdapter) shows on the swatch. */
    @Override
    public String toString() {
        return label;
    }
}
