// Stand-in for the presentation engine's auto shape (stands nowhere in the tree): a shape with a
// geometry (see th), a text frame, alternative text and a style.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class SlideAutoShape extends lY {
    private final SlideTextFrame textFrame = new SlideTextFrame();
    int shapeType = 1;
    private String alternativeText;
    private String alternativeTextTitle;
    private final ShapeStyle style = new ShapeStyle();

    public SlideTextFrame lNB() {
        return textFrame;
    }

    public SlideTextFrame getTextFrame() {
        return textFrame;
    }

    public int sN() {
        return shapeType;
    }

    public String Bh() {
        return alternativeText;
    }

    public void eW(String value) {
        alternativeText = value;
    }

    public String kut() {
        return alternativeTextTitle;
    }

    public void ahO(String value) {
        alternativeTextTitle = value;
    }

    public ShapeStyle mgG() {
        return style;
    }

    /** The theme colors a shape's fill and line fall back to. */
    public static class ShapeStyle implements Serializable {
        private final fS fillColor = new fS();
        private final fS lineColor = new fS();

        public fS moh() {
            return fillColor;
        }

        public fS mof() {
            return lineColor;
        }
    }
}
