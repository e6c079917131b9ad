/*
 * Line style that wraps each laid-out item in a floating frame whose height is the line height
 * coefficient. The box extent and text inset are passed to the base class.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.vendor.library.document.support.drawing.Bounds;
import com.belvovio.comparison.internal.vendor.library.document.support.drawing.Size2;
import com.belvovio.comparison.internal.vendor.library.document.support.spacing.Padding;

class ScaledLineStyle extends LineStyleBase {

    public ScaledLineStyle(Size2 boxSize, Padding text, float fontHeight, float depthRatio) {
        super(boxSize.getExtent(), text.getInset(), fontHeight, depthRatio);
    }

    @Override
    protected LayoutItem apply(
            float heightCoeff, LayoutLine line, LayoutItem item) {
        // The bounds keep the item's X, Y and width but take heightCoeff as the height. Only their
        // size is used, for the TranslatedFrame attached to the line around one copy of the item;
        // a second copy is returned.
        Bounds itemBounds = new Bounds(item.getOrigin().getX(), item.getY(), item.getSize().getWidth(), heightCoeff);

        this.attachFloat(line, new TranslatedFrame(item.copy(), itemBounds.getSize()));
        return item.copy();
    }
}
