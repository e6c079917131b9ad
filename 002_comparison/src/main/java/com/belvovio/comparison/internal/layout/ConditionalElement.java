/*
 * Lets the visitor decide: the result of its accept gates the walk over the children, and endVisit
 * is called in both cases so every open is paired with a close.
 */
package com.belvovio.comparison.internal.layout;

public final class ConditionalElement extends AbstractNode
{
    public ConditionalElement(Document owner)
    {
        super(owner);
    }

    @Override
    public final void accept(ElementVisitor visitor, int refId)
    {
        boolean accepted = visitor.accept(this);
        // Children are visited only when the visitor did not handle the element itself.
        if (!accepted)
        {
            this.acceptChildren(visitor, refId);
        }
        visitor.endVisit(this);
    }
}
