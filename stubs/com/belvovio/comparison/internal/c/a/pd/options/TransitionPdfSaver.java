package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.PageScaler;
import com.belvovio.comparison.internal.vendor.core.pd.PageSize;

import java.io.Closeable;

/**
 * Stand-in for the PDF engine's page editor of a document: clearPages applies the scale to the
 * content of every page, so that it fits the target page size the caller then gives the pages.
 */
public class TransitionPdfSaver implements Closeable {
    private Document2 document;
    private PageSize targetSize;
    private float scale = 1;

    public void setDocument(Document2 value) {
        document = value;
    }

    public void setTargetSize(PageSize value) {
        targetSize = value;
    }

    public void setScale(float value) {
        scale = value;
    }

    /** Applies the scale to the content of every page. */
    public void clearPages() {
        if (document != null && scale != 1) {
            PageScaler.scaleContent(document, scale);
        }
    }

    @Override
    public void close() {
        document = null;
    }
}
