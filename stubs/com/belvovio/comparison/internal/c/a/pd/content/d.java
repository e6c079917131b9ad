package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.VectorGraphics;

/**
 * Stand-in for the PDF engine's graphics absorber: visiting a page (N) it collects the page's
 * vector graphics, every stroked or filled path with its colors and line width, into lLZ.
 */
public class d {
    private com.belvovio.comparison.internal.c.a.pd.x.b graphics = new com.belvovio.comparison.internal.c.a.pd.x.b();

    public void N(Page2 page) {
        graphics = new com.belvovio.comparison.internal.c.a.pd.x.b();
        for (com.belvovio.comparison.internal.c.a.pd.x.a path : VectorGraphics.read(page)) {
            graphics.add(path);
        }
    }

    public com.belvovio.comparison.internal.c.a.pd.x.b lLZ() {
        return graphics;
    }
}
