/*
 * Holds a page's size and margins, starting from the default page size and fixed margin values,
 * and sets the inherited element type code.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Size;

public final class PageSetup extends Element2 {
    private Size pageSize;
    private Margins margins;
    public int MarginsAreaUsageMode;
    public int PageSizeAdjustmentMode;

    Size getPageSize() {
        return pageSize;
    }

    public Margins getMargins() {
        return margins;
    }

    public PageSetup() {
        // A new Size is built from the default's width and height rather than keeping the default
        // object itself.
        pageSize = new Size(PageDefaults.getDefaultSize().getWidth(), PageDefaults.getDefaultSize().getHeight());
        margins = new Margins(90.0, 72.0, 90.0, 72.0);
        MarginsAreaUsageMode = 0;
        PageSizeAdjustmentMode = 0;
        elementType = 2;
    }
}
