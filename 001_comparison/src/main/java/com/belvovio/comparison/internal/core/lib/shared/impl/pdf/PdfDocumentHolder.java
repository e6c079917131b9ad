/*
 * Builds, in the constructor, a PdfDocument whose trailer holds a Root catalog. The catalog has
 * Type Catalog, a Version name made from "1.4", and a Pages node. That node has an empty Kids
 * array and a Count from PdfValues.createEmpty(). dispose checks isDisposed first, so it releases
 * the document at most once.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfDocument;
import com.belvovio.comparison.internal.core.lib.shared.impl.pdfobjects.PdfValues;
import com.belvovio.comparison.internal.system.array.Disposable;

/**
 * Holds a new PDF document with a catalog and an empty page tree.
 */
public class PdfDocumentHolder implements Disposable {
    private final PdfDocument document;

    public PdfDocumentHolder() {
        document = new PdfDocument();

        // The trailer must be set before getTrailer is used on the following lines.
        document.setTrailer(new PdfDictionary());

        PdfDictionary root = new PdfDictionary();
        document.getTrailer().putIfAbsent(FilterName.ROOT, root);
        root.putIfAbsent(FilterName.TYPE, FilterName.CATALOG);
        root.putIfAbsent(FilterName.VERSION, FilterName.forString("1.4"));

        PdfDictionary pages = new PdfDictionary();
        root.putIfAbsent(FilterName.PAGES, pages);

        pages.putIfAbsent(FilterName.TYPE, FilterName.PAGES);
        PdfArray kids = new PdfArray();
        pages.putIfAbsent(FilterName.KIDS, kids);
        pages.putIfAbsent(FilterName.COUNT, PdfValues.createEmpty());
    }

    @Override
    public final void dispose() {
        if (document.isDisposed()) return;
        document.dispose();
    }
}
