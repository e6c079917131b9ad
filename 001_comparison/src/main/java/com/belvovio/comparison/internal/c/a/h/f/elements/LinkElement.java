/*
 * Represents a markdown link element whose name, href and title are kept as plain attributes on
 * the underlying element, so each getter and setter reads or writes the attribute of the same
 * name.
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.StringUtils;

public class LinkElement extends MarkdownElement
{
    public LinkElement(QualifiedName tag, HtmlDocument owner)
    {
        super(tag, owner);
        // Every new link starts with an empty href attribute, so getHref returns the empty string
        // until a value is set.
        setHref(StringUtils.EMPTY);
    }

    public final String getName()
    {
        return getAttribute("name");
    }

    public final void setName(String value)
    {
        setAttribute("name", value);
    }

    public final String getHref()
    {
        return getAttribute("href");
    }

    public final void setHref(String value)
    {
        setAttribute("href", value);
    }

    public final String getTitle()
    {
        return getAttribute("title");
    }

    public final void setTitle(String value)
    {
        setAttribute("title", value);
    }
}
