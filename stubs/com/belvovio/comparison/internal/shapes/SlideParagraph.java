// Stand-in for the presentation engine's paragraph (stands nowhere in the tree): its portions, its
// format, and its place in the text frame.
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class SlideParagraph implements Serializable {
    private final Portions portions = new Portions();
    private final kO format = new kO();
    Rectangle2D.Float bounds = new Rectangle2D.Float();

    public Portions mlK() {
        return portions;
    }

    public Portions getPortions() {
        return portions;
    }

    public kO mlL() {
        return format;
    }

    /** The place of the paragraph in its text frame. */
    public Rectangle2D.Float mlM() {
        return bounds;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (SlidePortion portion : portions) {
            text.append(portion.getText());
        }
        return text.toString();
    }

    /** The portions of a paragraph. */
    public static class Portions extends EngineList<SlidePortion> {
        public void a(SlidePortion portion) {
            add(portion);
        }
    }
}
