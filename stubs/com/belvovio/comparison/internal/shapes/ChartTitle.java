// Stand-in for the presentation engine's chart title (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public class ChartTitle extends lY {
    private SlideTextFrame textFrame;
    private boolean overlay;
    private final ChartElementFormat format = new ChartElementFormat();

    /** The title's text, or null when the title has none. */
    public SlideTextFrame lXS() {
        return textFrame;
    }

    /** Gives the title a text frame holding the text. */
    public void aps(String text) {
        textFrame = new SlideTextFrame();
        textFrame.cq(text);
    }

    public boolean lXR() {
        return overlay;
    }

    public ChartElementFormat lUL() {
        return format;
    }

    public ChartElementFormat getFormat() {
        return format;
    }
}
