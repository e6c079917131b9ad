package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;

/**
 * A class that models polyline annotations
 */
public final class PolylineAnnotation extends PolygonAnnotation {
    /**
     * Initializes a new instance of the class.
     */
    PolylineAnnotation(PdfFieldRef artifact, PdfDocument document) {
        super(artifact, document);
    }

    @Override
    public int getAnnotationType() {
        // Drawing is fully inherited from PolygonAnnotation. Only this type code sets it apart.
        return 2;
    }
}
