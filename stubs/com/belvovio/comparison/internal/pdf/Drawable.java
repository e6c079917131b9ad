package com.belvovio.comparison.internal.pdf;

import java.io.IOException;

/**
 * Part of the PDF engine stand-in (see Document2). Something that can be drawn onto a page: a text fragment, a graph, a table or an image. In the
 * page's flow it is drawn with its top-left corner at (left, top) and reports the height it used.
 */
public interface Drawable {
    double draw(Draw.Canvas canvas, double left, double top) throws IOException;
}
