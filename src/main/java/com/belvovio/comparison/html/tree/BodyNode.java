/*
 * Wraps a BODY element. Id and ClassName pass through to the wrapped BodyElement, Align is a fixed
 * message, and Text is built from the child wrappers and then cached in a field.
 * NodeWrapper.createBlockNode creates it for nodes named "BODY".
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.html.model.nodes.TextElement;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.html.BodyElement;

import java.util.List;

/**
 * The body node.
 */
public class BodyNode extends NodeWrapper implements StyledElement, TextElement
{
    /**
     * Cache for getText. Null means the text has not been built yet; any non-null value, including
     * one stored by setText, is returned as it is.
     */
    private String text;
    
    public BodyNode(BodyElement post)
    {
        super(post);
    }
    
    @Override
    @ComparisonAttribute(value = "Text")
    public String getText()
    {
        // Built once from the typed children of getChildNodes2, where each child adds a space and
        // then its own text. For example, children with texts "a" and "b" give " a b", with a
        // leading space. Later changes to the children are not seen until setText(null) clears the
        // cache.
        if (this.text == null) {
            StringBuilder builder = new StringBuilder();
            List<ChangeNode> children = getChildNodes2();
            for (ChangeNode node: children)
            {
                builder.append(" ");
                builder.append(node.getText());
            }
            this.text = builder.toString();
        }
        return this.text;
    }

    @Override
    @ComparisonAttribute(value = "Text", enabled = false)
    public void setText(String value)
    {
        // Replaces only the cache and leaves the wrapped element's text content untouched, unlike
        // NodeWrapper.setText.
        this.text = value;
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
        return "No alignment for BODY and HEAD";
    }
    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
        // Always throws, whatever the value, so Align can never be changed on a body node.
        throw new UnsupportedLineEndException();
    }
    
    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((BodyElement)this.getWrappedNode()).getId();
    }
    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((BodyElement)this.getWrappedNode()).setId(value);
    }

    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
      return ((BodyElement)this.getWrappedNode()).getClassName();
    }
    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((BodyElement)this.getWrappedNode()).setClassName(value);
    }
}
