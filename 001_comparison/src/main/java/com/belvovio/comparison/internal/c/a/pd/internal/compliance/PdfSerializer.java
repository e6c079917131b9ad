package com.belvovio.comparison.internal.c.a.pd.internal.compliance;

import com.belvovio.comparison.internal.pdf.ArchiveAction;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.pdf.PdfOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;

/**
 * PDF serializer.
 */
public interface PdfSerializer {

    /**
     * Converts the document to the given PDF format through the attribute writer, passing on the
     * enabled flag and the archive action.
     */
    boolean convert(AttributeWriter writer, PdfFormat format, PdfDocument document, boolean enabled, ArchiveAction action);

    /**
     * Convert with PDF options.
     *
     * @param options PDF options
     * @return <code>true</code> if conversion was successful; otherwise, <code>false</code>.
     */
    boolean convert(PdfOptions options);
}
