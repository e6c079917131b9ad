/*
 * Line style that leaves laid-out items untouched: apply ignores the height coefficient and the
 * line and returns the same item, unlike the scaled style, which attaches a floating frame.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.vendor.library.document.support.drawing.Size2;
import com.belvovio.comparison.internal.vendor.library.document.support.spacing.Padding;

class UnscaledLineStyle extends LineStyleBase {

    public UnscaledLineStyle(Size2 boxSize, Padding text, float fontHeight, float depthRatio) {
        super(boxSize.getExtent(), text.getInset(), fontHeight, depthRatio);
    }

    @Override
    protected LayoutItem apply(
            float heightCoeff, LayoutLine line, LayoutItem item) {
        return item;
    }
}
