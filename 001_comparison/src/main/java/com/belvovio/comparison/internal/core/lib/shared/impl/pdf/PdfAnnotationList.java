/*
 * Wraps an empty PdfDictionary created in the constructor and returns that same instance from
 * resolve on every call; the handler field is set to null.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfValue;

public class PdfAnnotationList implements PdfValue {
    private final PdfDictionary annotations;
    private final PdfHandler handler;

    public PdfAnnotationList() {
        annotations = new PdfDictionary();
        handler = null;
    }

    @Override
    public final PdfObject resolve() {
        return annotations;
    }
}
