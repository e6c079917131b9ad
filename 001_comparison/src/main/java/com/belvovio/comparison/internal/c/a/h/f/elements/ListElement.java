/*
 * Markdown list element that keeps its kind and tightness in Java fields rather than attributes,
 * with the kind starting as "ul".
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class ListElement extends MarkdownElement
{
    private String listType;
    private boolean tight;

    public ListElement(QualifiedName tag, HtmlDocument owner)
    {
        super(tag, owner);
        setListType("ul");
    }

    public final void setListType(String value)
    {
        // Only "ul" and "ol" are accepted; any other value, null included, leaves the previous
        // kind in place.
        if ("ul".equals(value) || "ol".equals(value))
        {
            this.listType = value;
        }
    }

    public final void setTight(boolean value)
    {
        this.tight = value;
    }
}
