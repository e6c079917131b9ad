/*
 * A layout item that keeps a text string given at construction and, when asked to fill a frame,
 * appends one paragraph element built from that string.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;

class NamedItem extends LayoutItemBase {

    public NamedItem(String strText, ItemCache cache, Context context, ShapeItem obj, Shape2 seqOne, PropertyEntry seqTwo) {
        super(cache, context, obj, seqOne, seqTwo);
        this.name = strText;
    }

    @Override
    protected void fillResult(Frame i) {
        // The paragraph is built for a copy of the A4 page size and the frame's header, so each
        // call appends another node.
        this.appendNode(i, ElementFactory.createParagraphElement(getLayoutContext(), PageSizes.A4.copy(), this.name, i.getHeader()));
    }

    final private String name;
}
