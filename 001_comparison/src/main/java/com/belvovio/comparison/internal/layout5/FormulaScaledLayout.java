/*
 * For sessions on its page, replaces the incoming scale with a ratio of two page bound widths
 * before the base applies the frame; other sessions keep the given scale.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.platform.system.Bound;

class FormulaScaledLayout extends AbstractFrameUpdater {
    public FormulaScaledLayout(LayoutNode holder) {
        super(holder);
    }

    @Override
    protected void applyFrame(ComparisonSession context, double scale) {
        if (getPage().contains(context)) {
            Bound b = getPage().getValue(TypeTags.listTag16.getKey()).getBound().copy();
            // scale relative to the page's reference width; fall back to 1.0 when no bound is set
            if (Bound.notEquals(b, Bound.EMPTY)) {
                // Example: a width of 300 over a reference width of 600 gives 0.5.
                scale = b.getWidth() / getPage().getValue(TypeTags.listTag14.getKey()).getBound().getWidth();
            } else {
                scale = 1.0;
            }
        }

        super.applyFrame(context, scale);
    }
}
