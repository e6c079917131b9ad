// Stand-in for the PDF engine's page editor (internal.c.a.pd.options.Y), which stands nowhere in the
// tree; part of the PDF engine stand-in (see internal.pdf.Document2). u binds a document, a sets the
// page size, and lFV resizes every page of the bound document to it.
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.vendor.core.pd.PageSize;

public class Y implements AutoCloseable {

    private Document2 document;
    private PageSize pageSize;

    public void u(Document2 value) {
        document = value;
    }

    public void a(PageSize value) {
        pageSize = value;
    }

    public void lFV() {
        for (Page2 page : document.lko()) {
            page.lka().setWidth(pageSize.getWidth());
            page.lka().kb(pageSize.getHeight());
        }
    }

    @Override
    public void close() {
        document = null;
    }
}
