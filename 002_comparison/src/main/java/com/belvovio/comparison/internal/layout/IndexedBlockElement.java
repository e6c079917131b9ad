/*
 * A node that visits itself: it calls enter on the visitor, passes the visitor and n to each child
 * in index order, then calls leave.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.jX.g;

public final class IndexedBlockElement extends AbstractNode
{
    public IndexedBlockElement(final Document document) {
        super(document);
    }
    
    @Override
    public final void accept(final ElementVisitor elementVisitor, final int n) {
        elementVisitor.enter(this);
        // The loop re-reads getChildNodes().size() on each pass but takes items from the
        // childNodes field.
        for (int i = 0; i < this.getChildNodes().size(); ++i) {
            g.m1(this.childNodes.get_Item(i), ChildNode.class).accept(elementVisitor, n);
        }
        elementVisitor.leave(this);
    }
}
