package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;

/**
 * Annotation wrapper.
 */
public final class AnnotationWrapper extends TextWidget {

    /**
     * Initializes a new instance of the AnnotationWrapper class.
     *
     * @param annotationObject The annotation object.
     * @param document The document
     */
    AnnotationWrapper(PdfIndirectObject annotationObject, PdfDocument document) {
        // Both arguments go to TextWidget unchanged; this class adds no behaviour of its own.
        super(annotationObject, document);
    }

}
