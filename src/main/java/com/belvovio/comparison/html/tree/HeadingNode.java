/*
 * Wraps heading elements H1 through H6, which NodeWrapper.createTextLevelNode casts to
 * HtmlParagraphElement before constructing this class. Align, Id and ClassName are read from and
 * written to that element on every call, so the wrapper holds no copy of them.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.HeadingElement;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.internal.html.HtmlParagraphElement;

/**
 * The heading node.
 */
public class HeadingNode extends NodeWrapper implements StyledElement, HeadingElement
{
    /**
     * Only the node's type is required, not its heading level, so all six levels share this class
     * and differ only in NodeName.
     */
    public HeadingNode(HtmlParagraphElement implementation)
    {
        super(implementation);
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
        return ((HtmlParagraphElement)this.getWrappedNode()).getAlign();
    }
    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
        ((HtmlParagraphElement)this.getWrappedNode()).setAlign(value);
    }
    
    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((HtmlParagraphElement)this.getWrappedNode()).getId();
    }
    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((HtmlParagraphElement)this.getWrappedNode()).setId(value);
    }
    
    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
        return ((HtmlParagraphElement)this.getWrappedNode()).getClassName();
    }
    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((HtmlParagraphElement)this.getWrappedNode()).setClassName(value);
    }
}
