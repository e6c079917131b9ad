/*
 * Wraps a four-number coordinate array that resolve returns.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.core.lib.shared.impl.pdfobjects.PdfNumber;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfValue;

/**
 * Media Box for PDF documents
 */
public class PdfMediaBox implements PdfValue {
    private final PdfArray coordinates = new PdfArray();

    /**
     * Yields [0 0 612 792] through the two-argument constructor.
     */
    public static PdfMediaBox letterSize() {
        return new PdfMediaBox(612.0F, 792.0F);
    }

    public PdfMediaBox(float width, float height) {
        this(0.0F, 0.0F, width, height);
    }

    /**
     * The third and fourth arguments are added to the first two, so they act as width and height:
     * (10, 20, 100, 200) yields [10 20 110 220].
     */
    public PdfMediaBox(float x1, float y1, float x2, float y2) {
        PdfNumber n;

        n = new PdfNumber(x1);
        coordinates.add(n);
        n = new PdfNumber(y1);
        coordinates.add(n);
        n = new PdfNumber(x1 + x2);
        coordinates.add(n);
        n = new PdfNumber(y1 + y2);
        coordinates.add(n);
    }

    @Override
    public final PdfObject resolve() {
        return coordinates;
    }
}
