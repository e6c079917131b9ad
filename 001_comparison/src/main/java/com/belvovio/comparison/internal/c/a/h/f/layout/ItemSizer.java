/*
 * A width-fitting content source of a given width that adds each counted item's size to total
 * after the base accumulation.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

public class ItemSizer extends ContentSource {

    public ItemSizer(int width) {
        setFlag(LayoutFlag.FIT_WIDTH, true);
        setWidth(width);
    }

    @Override
    public void accumulate(LayoutElement item) {
        super.accumulate(item);
        if (item.isCounted()) {
            total += item.getSize();
        }
    }
}
