/*
 * A meta node whose name comes from the style's name value; accept is empty, so visitors never see
 * it or its children.
 */
package com.belvovio.comparison.internal.layout;

/**
 * The META element.
 */
public final class MetaElement extends AbstractNode
{
    public MetaElement(Document owner)
    {
        super(owner);
    }

    @Override
    public final String getName()
    {
        return getStyle().getString("name");
    }

    @Override
    public final void accept(ElementVisitor visitor, int refId)
    {
    }
}
