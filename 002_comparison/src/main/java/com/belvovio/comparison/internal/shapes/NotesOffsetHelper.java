/*
 * Copies a width and height between an Extent and a RangeOptions, whose implementation must be
 * RangeOptionsImpl for the casts to succeed.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.Extent;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

class NotesOffsetHelper
{
    /**
     * A null item leaves the element's size unchanged; both dimensions are narrowed to float.
     */
    public static void setOffset(final RangeOptions element, final Extent item) {
        if (item == null) {
            return;
        }
        ((RangeOptionsImpl)element).setSize(new SizeF((float)item.getWidth(), (float)item.getHeight()));
    }
    
    public static void getOffset(final RangeOptions element, final Extent item) {
        if (element == null) {
            return;
        }
        item.setWidth(((RangeOptionsImpl)element).getSize().getWidth());
        item.setHeight(((RangeOptionsImpl)element).getSize().getHeight());
    }
}
