package com.belvovio.comparison.internal.pdf;

import java.io.InputStream;

/**
 * Stand-in for the PDF engine's document as the preview code opens it: the same document as
 * Document2, with the rendering switch the previews set.
 */
public class PdfDocument extends Document2 {
    private boolean optimizedRendering;

    public PdfDocument(InputStream stream) {
        super(stream);
    }

    public PdfDocument(InputStream stream, String password) {
        super(stream, password);
    }

    /** Asks for faster rendering of previews. */
    public void setOptimizedRendering(boolean value) {
        optimizedRendering = value;
    }
}
