/*
 * Base for glyph nodes that own an ordered list of child elements; addChild appends in call order,
 * and getChildren returns them in that order.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.vendor.office.core.util.collections.ItemList;

abstract class GlyphContainer extends GlyphElement {

    private final ItemList<GlyphElement> children = new ItemList<>();

    protected GlyphContainer() {
    }

    public GlyphElement[] getChildren() {
        return children.toArray(new GlyphElement[0]);
    }

    protected int childCount() {
        return children.size();
    }

    protected void addChild(GlyphElement glyph) {
        children.addItem(glyph);
    }
}
