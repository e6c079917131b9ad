/*
 * A node that calls enter on the visitor, passes the visitor and n to each child through the
 * childNodes iterator, then calls leave.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

public final class IterableBlockElement extends AbstractNode
{
    public IterableBlockElement(final Document document) {
        super(document);
    }
    
    @Override
    public final void accept(final ElementVisitor elementVisitor, final int n) {
        elementVisitor.enter(this);
        final Iterator iterator = this.childNodes.iterator();
        // Each child is cast to ChildNode, so an element of any other type throws
        // ClassCastException.
        while (iterator.hasNext()) {
            ((ChildNode)iterator.next()).accept(elementVisitor, n);
        }
        elementVisitor.leave(this);
    }
}
