/*
 * Builds a page tree node dictionary once in the constructor and hands it out through resolve,
 * which returns the same instance each time.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfValue;
import com.belvovio.comparison.internal.core.lib.shared.impl.pdfobjects.PdfValues;

/**
 * Page tree node dictionary with no kids.
 */
public class PdfCatalog implements PdfValue {
    private final PdfDictionary dictionary;

    public PdfCatalog() {
        dictionary = new PdfDictionary();
        // Sets Type to Pages, Kids to an empty array and Count to the value
        // PdfValues.createEmpty() returns. The dictionary is new, so each putIfAbsent sets its
        // key.
        dictionary.putIfAbsent(FilterName.TYPE, FilterName.PAGES);
        dictionary.putIfAbsent(FilterName.KIDS, new PdfArray());
        dictionary.putIfAbsent(FilterName.COUNT, PdfValues.createEmpty());
    }

    @Override
    public final PdfObject resolve() {
        return dictionary;
    }
}
