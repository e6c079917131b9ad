/*
 * Wraps a SPAN element and forwards reads and writes of Id and ClassName to the underlying
 * HtmlElement. It implements only SpanElement and defines no Align accessor.
 * NodeWrapper.createSectionNode builds it for nodes named "SPAN".
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.SpanElement;
import com.belvovio.comparison.internal.html.HtmlElement;

/**
 * The span node.
 */
public class SpanNode extends NodeWrapper implements SpanElement
{
    /**
     * getWrappedNode returns this element, which every accessor casts back to HtmlElement.
     */
    public SpanNode(HtmlElement implementation)
    {
        super(implementation);
    }
    
    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((HtmlElement)this.getWrappedNode()).getId();
    }
    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((HtmlElement)this.getWrappedNode()).setId(value);
    }

    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
        return ((HtmlElement)this.getWrappedNode()).getClassName();
    }
    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((HtmlElement) this.getWrappedNode()).setClassName(value);
    }
}
