/*
 * PdfAction subtype whose constructor hands the given dictionary straight to setDestination.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class FormFieldWrapper extends PdfAction {
    FormFieldWrapper(com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary holder) {
        this.setDestination(holder);
    }
}
