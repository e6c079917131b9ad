/*
 * Wraps a string as its own indirect object, written with writeName between beginObject and
 * endObject. SimpleFont keeps its widths array text in one, so /Widths can refer to it.
 */
package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfObject;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfWriter;

public class NameObject extends PdfObject {
    private String name;

    public NameObject(PdfContext pdfContext, String name) {
        super(pdfContext);

        this.name = name;
    }


    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.writeName(name);
        writer.endObject();
    }
}
