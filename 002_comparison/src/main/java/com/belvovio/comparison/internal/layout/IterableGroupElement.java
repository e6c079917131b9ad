/*
 * Unlike the other iterable nodes, this one brackets its children with enterGroup and leaveGroup,
 * passing the visitor and n to each child through the iterator.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

public final class IterableGroupElement extends AbstractNode
{
    public IterableGroupElement(final Document document) {
        super(document);
    }
    
    @Override
    public final void accept(final ElementVisitor elementVisitor, final int n) {
        elementVisitor.enterGroup(this);
        final Iterator iterator = this.childNodes.iterator();
        // Each child is cast to ChildNode, so an element of any other type throws
        // ClassCastException.
        while (iterator.hasNext()) {
            ((ChildNode)iterator.next()).accept(elementVisitor, n);
        }
        elementVisitor.leaveGroup(this);
    }
}
