/*
 * Supports auto-fit. Each page's items are moved into a single canvas, clipped to a band one unit
 * left of the left margin and two units wider than the computed width. The band runs at the page's
 * full height. The given array is updated in place and returned.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.conversion;

import com.belvovio.comparison.internal.lib.html.engine.core.layout.pages.Page;
import com.belvovio.comparison.internal.lib.html.engine.core.layout.pages.StartOp;
import com.belvovio.comparison.internal.lib.html.engine.core.layout.pages.TextLayout2;
import com.belvovio.comparison.internal.lib.html.engine.core.geometry.GlyphMetrics;

public class PageTransformer {
    private float dpi = 96.0F;
    private double left;
    private double width;
    private double height;

    /**
     * With this constructor left and width stay 0, so the clip runs from x = -1 with width 2.
     */
    public PageTransformer() {
    }

    public PageTransformer(ConversionOptions options) {
        // Values come from the any-page setup; width is page width minus left margin, so a page
        // 800 wide with left margin 20 gives 780.
        left = options.getSetup().getAnyPage().getMargins().getLeft().getValue(14);
        width = options.getSetup().getAnyPage().getPageSize().getWidth().getValue(14) - left;
        height = options.getSetup().getAnyPage().getPageSize().getHeight().getValue(14) -
                (options.getSetup().getAnyPage().getMargins().getTop().getValue(14) + options.getSetup().getAnyPage().getMargins().getLeft().getValue(14));
    }

    public Page[] transform(Page[] pages) {
        for (int i = 0; i < pages.length; i++) {
            Page page = pages[i];

            // The new page keeps the old page's size and resolution; only the items change
            // container.
            Page newPage = new Page(page.getBounds().getSize(), page.getResolution());

            StartOp canvas = new StartOp();
            // With left 20 and width 780 the clip starts at x = 19 and spans 782, from y = 0 down
            // the page height.
            GlyphMetrics size = new GlyphMetrics((float) this.left - 1, 0, (float) width + 2, page.getHeight());
            canvas.setClip(TextLayout2.fromRectangle(size));
            for (int k = 0; k < page.getItemCount(); k++) {
                canvas.add(page.getItem(k));
            }

            newPage.add(canvas);

            pages[i] = newPage;
        }

        return pages;
    }
}
