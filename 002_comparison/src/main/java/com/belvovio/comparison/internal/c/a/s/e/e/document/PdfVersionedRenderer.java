/*
 * ContentWriter that reports version 4 and otherwise keeps the base behaviour.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

public class PdfVersionedRenderer extends ContentWriter {
    public PdfVersionedRenderer(PdfContext context) {
        super(context);
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
