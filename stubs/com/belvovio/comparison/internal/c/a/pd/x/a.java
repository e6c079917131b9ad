package com.belvovio.comparison.internal.c.a.pd.x;

import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.VectorGraphics;

import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 * Stand-in for the PDF engine's vector graphic element: a path in page coordinates, stroked and or
 * filled with its colors and line width. M draws it onto another page.
 */
public class a {
    private final GeneralPath path;
    private final Color stroke;
    private final Color fill;
    private final double lineWidth;

    public a(GeneralPath path, Color stroke, Color fill, double lineWidth) {
        this.path = path;
        this.stroke = stroke;
        this.fill = fill;
        this.lineWidth = lineWidth;
    }

    /** Draws the path onto the page. */
    public void M(Page2 page) {
        VectorGraphics.draw(page, path, stroke, fill, lineWidth);
    }
}
