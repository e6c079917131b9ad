/*
 * A BaseConverter subclass whose convert runs the base conversion and then reports success, so
 * callers see true whenever the base call returns without throwing.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.compliance;

import com.belvovio.comparison.internal.pdf.ArchiveAction;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;

public class ConverterC extends BaseConverter {
    @Override
    public boolean convert(AttributeWriter writer, PdfFormat format, Document2 document, boolean fontsEmbedding, ArchiveAction figureCurveAction) {
        // The base call does all the work, and nothing from it is passed on to the caller.
        super.convert(writer, format, document, fontsEmbedding, figureCurveAction);
        return true;
    }
}
