package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;

/**
 * A class that models polygon annotations with style.
 */
public final class PolygonAnnotationWithStyle extends PolygonAnnotation {
    /**
     * Never read or written in this class.
     */
    private EmptyMarker cachedAppearance = null;

    /**
     * Initializes a new instance of the class.
     */
    PolygonAnnotationWithStyle(PdfFieldRef artifact, PdfDocument document) {
        super(artifact, document);
    }

    @Override
    public int getAnnotationType() {
        // Shares the polygon appearance logic. This class only adds its own type code.
        return 3;
    }
}
