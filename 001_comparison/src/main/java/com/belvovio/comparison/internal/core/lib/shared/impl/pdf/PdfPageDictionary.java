/*
 * Builds a page dictionary of Type Page with a MediaBox entry, letter size by default, and returns
 * it from resolve.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfValue;

/**
 * Pdf page dictionary for the page.
 */

public class PdfPageDictionary implements PdfValue {
    private final PdfDictionary pageDict;

    public PdfPageDictionary() {
        this(PdfMediaBox.letterSize());
    }

    public PdfPageDictionary(PdfMediaBox mediaBox) {
        pageDict = new PdfDictionary();
        pageDict.putIfAbsent(FilterName.TYPE, FilterName.PAGE);
        // The PdfMediaBox wrapper object itself is what gets passed to put as the MediaBox value.
        pageDict.put(FilterName.MEDIA_BOX, mediaBox);

    }

    @Override
    public final PdfObject resolve() {
        return pageDict;
    }
}
