/*
 * Stores a handler through HandlerHolder and also passes the same value to PdfBridge.setMetadata
 * for the PdfDocument in target.
 */
package com.belvovio.comparison.internal.c.a.pd.diff.formatters;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;

public class DiffHandler extends HandlerHolder implements DiffFormatter {
    private HtmlDiffFormatter formatter = new HtmlDiffFormatter();
    PdfDocument target;

    @Override
    public final void setHandler(ValueHolder value) {
        // The inherited store runs first, so the handler field is set before the metadata call.
        super.setHandler(value);
        PdfBridge.setMetadata(target, value);
    }
}
