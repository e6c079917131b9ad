package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.Graph;

/**
 * Stand-in for the PDF engine's graph: a box of the given size in a page's flow holding shapes
 * (lFh).
 */
public class g extends Graph {
    public g(float width, float height) {
        super(width, height);
    }

    public Shapes lFh() {
        return new Shapes();
    }
}
