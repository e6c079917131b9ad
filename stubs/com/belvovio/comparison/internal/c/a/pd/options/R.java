package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.ImagePlacer;

import java.io.InputStream;

/**
 * Stand-in for the PDF engine's image editor of a document: a draws an image from a stream onto a
 * page, into the rectangle between the two corner points given.
 */
public class R {
    private final Document2 document;

    public R(Document2 document) {
        this.document = document;
    }

    public void a(InputStream image, int pageNumber, float x1, float y1, float x2, float y2) {
        ImagePlacer.place(document, image, pageNumber, x1, y1, x2, y2);
    }
}
