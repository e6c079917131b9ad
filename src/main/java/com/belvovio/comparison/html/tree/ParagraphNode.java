/*
 * Wraps a P element, which NodeWrapper.createBlockNode casts to HtmlParagraphBlockElement, and
 * forwards reads and writes of Align, Id and ClassName to it. Nothing is cached in the wrapper, so
 * each read returns the element's current value, including changes made directly on the element.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.ParagraphElement;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.internal.vendor.core.html.HtmlParagraphBlockElement;

/**
 * The paragraph node.
 */
public class ParagraphNode extends NodeWrapper implements StyledElement, ParagraphElement
{
    /**
     * The argument must remain the element that getWrappedNode returns, because every accessor
     * casts it back to HtmlParagraphBlockElement.
     */
    public ParagraphNode(HtmlParagraphBlockElement implementation)
    {
        super(implementation);
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
        return ((HtmlParagraphBlockElement)this.getWrappedNode()).getAlign();
    }
    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
        ((HtmlParagraphBlockElement)this.getWrappedNode()).setAlign(value);
    }

    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((HtmlParagraphBlockElement)this.getWrappedNode()).getId();
    }
    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((HtmlParagraphBlockElement)this.getWrappedNode()).setId(value);
    }
    
    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
      return ((HtmlParagraphBlockElement)this.getWrappedNode()).getClassName();
    }
    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((HtmlParagraphBlockElement)this.getWrappedNode()).setClassName(value);
    }
}
