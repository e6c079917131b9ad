/*
 * Four margin lengths for one page, each starting at UnitValue(14, 0.0). Every setter runs
 * ArgumentChecks.notNull before storing, so a getter never returns null.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.conversion;

import com.belvovio.comparison.internal.lib.html.engine.core.units.Length;
import com.belvovio.comparison.internal.lib.html.engine.core.units.UnitValue;
import com.belvovio.comparison.internal.core.impl.pdf.engine.html.ArgumentChecks;

public class PageMargins {
    /**
     * Read by ConversionOptions.getPageBounds and PageTransformer, which subtract the margins from
     * the page size.
     */
    private Length left;
    private Length right;
    private Length top;
    private Length bottom;

    /**
     * Going through the setters means the defaults pass the same null check as later values; each
     * side gets its own UnitValue instance.
     */
    public PageMargins() {
        this.setLeft(new UnitValue(14, 0.0));
        this.setRight(new UnitValue(14, 0.0));
        this.setTop(new UnitValue(14, 0.0));
        this.setBottom(new UnitValue(14, 0.0));
    }

    public Length getLeft() {
        return left;
    }

    public void setLeft(Length value) {
        ArgumentChecks.notNull(value, "value");
        left = value;
    }

    public Length getRight() {
        return right;
    }

    public void setRight(Length value) {
        ArgumentChecks.notNull(value, "value");
        right = value;
    }

    public Length getTop() {
        return top;
    }

    public void setTop(Length value) {
        ArgumentChecks.notNull(value, "value");
        top = value;
    }

    public Length getBottom() {
        return bottom;
    }

    public void setBottom(Length value) {
        ArgumentChecks.notNull(value, "value");
        bottom = value;
    }
}
