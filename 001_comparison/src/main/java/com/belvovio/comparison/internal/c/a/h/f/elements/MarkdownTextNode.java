package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.core.engine.html.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.Text2;

/**
 * Represents a Markdown element whose value is kept in its "value" attribute and its first text child.
 */
public class MarkdownTextNode extends MarkdownElement
{
    /**
     * Initializes a new instance of the {@link MarkdownTextNode} class.
     *
     * @param qualifiedName
     *            The tag name associated with this element, containing its prefix and namespace.
     * @param owner
     *            The document instance that this element belongs to.
     */

    public MarkdownTextNode(final QualifiedName qualifiedName, final HtmlDocument owner)
    {
        super(qualifiedName, owner);
    }

    /**
     * Gets the value of the node.
     *
     * @return The value of the node.
     */

    @Override
    public String getNodeValue()
    {
        // The value is read from the attribute only, never from the text child.
        return this.getAttribute("value");
    }

    /**
     * Sets the value of the node.
     *
     * @param value
     *            The new value of the node.
     */

    @Override
    public void setNodeValue(final String value)
    {
        // Both the attribute and the first child are set, so the two stay equal. When there is no
        // child, an empty text node is appended first. A first child that is not a Text2 makes the
        // cast below throw.
        this.setAttribute("value", value);

        if (this.getFirstChild() == null)
        {
            this.appendChild(this.getOwnerDocument().createTextNode(StringUtils.EMPTY));
        }

        ((Text2)this.getFirstChild()).setData(value);
    }
}
