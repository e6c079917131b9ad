/*
 * Wraps a TD node for the comparison tree, keeping Id, ClassName and Align in its own fields
 * instead of reading them from the wrapped Node2. NodeWrapper.createLeafNode creates it for nodes
 * named "TD", passing the node without a cast.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.IdentifiedElement;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.internal.dom.Node2;

/**
 * The cell node.
 */
public class CellNode extends NodeWrapper implements IdentifiedElement, StyledElement
{
    /**
     * All three fields start null and change only through their setters. The cell's markup
     * attributes appear only among the name/value pairs that NodeWrapper loads.
     */
    private String id;
    private String className;
    private String align;
    
    public CellNode(Node2 post)
    {
        super(post);
    }

    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return this.id;
    }
    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        this.id = value;
    }

    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
        return this.className;
    }
    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        this.className = value;
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
        return this.align;
    }
    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
        this.align = value;
    }
}
