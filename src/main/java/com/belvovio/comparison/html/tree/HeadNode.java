/*
 * Wraps a HEAD element. Id and ClassName are delegated to the wrapped HtmlHeadElement, while Align
 * is a fixed message that cannot be set. NodeWrapper.createSectionNode creates it for nodes named
 * "HEAD" after casting the node to HtmlHeadElement.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.HeadElement;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.html.HtmlHeadElement;

/**
 * The head node.
 */
public class HeadNode extends NodeWrapper implements StyledElement, HeadElement
{
    public HeadNode(HtmlHeadElement post)
    {
        super(post);
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
        // Returns the same fixed message as BodyNode, so every head node reports the same Align
        // whatever its markup says.
        return "No alignment for BODY and HEAD";
    }

    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
        // Always throws UnsupportedLineEndException for any value, including null, so Align on a
        // head node can only be read.
        throw new UnsupportedLineEndException();
    }
    
    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((HtmlHeadElement)this.getWrappedNode()).getId();
    }
    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((HtmlHeadElement)this.getWrappedNode()).setId(value);
    }
    
    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
        return ((HtmlHeadElement)this.getWrappedNode()).getClassName();
    }
    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((HtmlHeadElement)this.getWrappedNode()).setClassName(value);
    }
}
