/*
 * Base class for font program streams embedded in a PDF. Each subclass supplies the key under
 * which FontDescriptor references its stream.
 */
package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.StreamObject;

public abstract class EmbeddedFontFile extends StreamObject {
    protected EmbeddedFontFile(PdfContext pdfContext) {
        super(pdfContext);
    }

    public abstract String getFileKey();
}
