/*
 * An image node that reads src, height, width and border from its style. For visitors it is a
 * leaf: accept reports only the node, with no child walk and no endVisit.
 */
package com.belvovio.comparison.internal.layout;

/**
 * The IMG element.
 */
public final class ImageElement extends AbstractNode implements Titled, BorderedElement
{
    public final String getSrc()
    {
        // src is read through getProperty(...).getValue(), unlike the other getters, which use
        // getString.
        return getStyle().getProperty("src").getValue();
    }

    @Override
    public final String getHeight()
    {
        return getStyle().getString("height");
    }

    @Override
    public final String getWidth()
    {
        return getStyle().getString("width");
    }

    public ImageElement(Document owner)
    {
        super(owner);
    }

    @Override
    public final void accept(ElementVisitor visitor, int refId)
    {
        visitor.accept(this);
    }
    
    @Override
    public final String getBorder()
    {
        return getStyle().getString("border");
    }
}
