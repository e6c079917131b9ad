/*
 * Wraps an IMG element, passing Id, ClassName, Src and Align straight through to the
 * HtmlImageElement on each call. Unlike most sibling wrappers, it implements ImageElement but not
 * StyledElement. NodeWrapper.createLeafNode builds it for nodes named "IMG" after casting the node
 * to HtmlImageElement.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.ImageElement;
import com.belvovio.comparison.internal.html.HtmlImageElement;

/**
 * The image node.
 */
public class ImageNode extends NodeWrapper implements ImageElement
{
    /**
     * Every cast below relies on getWrappedNode returning this same HtmlImageElement.
     */
    public ImageNode(HtmlImageElement implementation)
    {
        super(implementation);
    }

    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((HtmlImageElement)this.getWrappedNode()).getId();
    }

    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((HtmlImageElement)this.getWrappedNode()).setId(value);
    }

    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
        return ((HtmlImageElement)this.getWrappedNode()).getClassName();
    }

    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((HtmlImageElement) this.getWrappedNode()).setClassName(value);
    }

    /**
     * Both getSrc and setSrc carry the annotation name "GetSrc" as it stands. The setter is the
     * one marked enabled = false.
     */
    @Override
    @ComparisonAttribute(value = "GetSrc")
    public final String getSrc()
    {
        return ((HtmlImageElement)this.getWrappedNode()).getSrc();
    }

    @ComparisonAttribute(value = "GetSrc", enabled = false)
    public final void setSrc(String value)
    {
        ((HtmlImageElement)this.getWrappedNode()).setSrc(value);
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
        return ((HtmlImageElement)this.getWrappedNode()).getAlign();
    }

    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
        ((HtmlImageElement)this.getWrappedNode()).setAlign(value);
    }
}
