package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;

/**
 * Represents link annotation. This class can't be inherited.
 */
public final class LinkAnnotation extends PdfAnnotation {
    @Override
    public int getAnnotationType() {
        // The constructor below is package-private, so links are created only inside this package.
        return 14;
    }

    /**
     * Initializes a new instance of the class.
     */
    LinkAnnotation(PdfFieldRef artifact, PdfDocument document) {
        super(artifact, document);
    }
}
