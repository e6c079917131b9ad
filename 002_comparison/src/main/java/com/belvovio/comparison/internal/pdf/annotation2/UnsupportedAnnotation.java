/*
 * Annotation kind that reports type code 17 and whose constructor always throws after the parent
 * constructor has run.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.NotSupportedException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;

public final class UnsupportedAnnotation extends PdfAnnotation {
    @Override
    public int getAnnotationType() {
        return 17;
    }

    UnsupportedAnnotation(PdfFieldRef parent, PdfDocument doc) {
        super(parent, doc);
        // Thrown after super, so PdfAnnotation's construction work still runs first.
        throw new NotSupportedException();
    }
}
