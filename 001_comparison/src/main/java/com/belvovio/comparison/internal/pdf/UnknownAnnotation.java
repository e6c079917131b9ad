/*
 * Fallback annotation for an unrecognised kind: it reports AnnotationType.Unknown, ignores any
 * visitor, and passes its object and document to AnnotationBase.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfIndirectObject;

class UnknownAnnotation extends AnnotationBase {

    @Override
    public void accept(FormFieldContainer visitor) {
    }

    UnknownAnnotation(PdfIndirectObject engineObject, PdfDocument document) {
        super(engineObject, document);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Unknown;
    }

}
