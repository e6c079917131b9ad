// Stand-in for the presentation engine's text portion (stands nowhere in the tree): a run of text
// with one character format.
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class SlidePortion implements Serializable {
    private String text = "";
    private final PortionFormat format = new PortionFormat();
    Rectangle2D.Float bounds;

    public String getText() {
        return text;
    }

    public void cq(String value) {
        text = value == null ? "" : value;
    }

    public PortionFormat mmt() {
        return format;
    }

    public PortionFormat getPortionFormat() {
        return format;
    }

    /** The place of the portion on its slide, or null when it was not laid out. */
    public Rectangle2D.Float mmw() {
        return bounds;
    }
}
