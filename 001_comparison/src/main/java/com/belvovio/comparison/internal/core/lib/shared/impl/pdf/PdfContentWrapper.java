/*
 * Exposes the resources dictionary field as a PdfValue; resolve returns whatever reference the
 * field holds.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfValue;

public class PdfContentWrapper implements PdfValue {
    private PdfDictionary resources;

    @Override
    public final PdfObject resolve() {
        return resources;
    }
}
