/*
 * Wraps a DIV element so that Align, Id and ClassName are read from and written to the underlying
 * DivElement on every call, with no copy kept in the wrapper. NodeWrapper.createBlockNode builds
 * it for nodes named "DIV" and first casts the node to DivElement, which throws ClassCastException
 * if a node with that name has another type.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.DivisionElement;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.internal.html.DivElement;

/**
 * The division node.
 */
public class DivNode extends NodeWrapper implements StyledElement, DivisionElement
{
    /**
     * getWrappedNode returns this argument, so every accessor's cast back to DivElement holds.
     */
    public DivNode(DivElement div)
    {
        super(div);
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
        return ((DivElement)this.getWrappedNode()).getAlign();
    }
    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
        ((DivElement)this.getWrappedNode()).setAlign(value);
    }
    
    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((DivElement)getWrappedNode()).getId();
    }
    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((DivElement)this.getWrappedNode()).setId(value);
    }
    
    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
      return ((DivElement)this.getWrappedNode()).getClassName();
    }
    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((DivElement)this.getWrappedNode()).setClassName(value);
    }
}
