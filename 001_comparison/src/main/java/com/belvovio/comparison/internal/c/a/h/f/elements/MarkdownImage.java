package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.core.engine.html.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

/**
 * Markdown element with href, title and type attributes and an optional reference element.
 */
public class MarkdownImage extends MarkdownElement
{
    /**
     * The reference-style element used by this element.
     */

    private LinkElement reference;

    /**
     * Initializes a new instance of the {@link MarkdownImage} class.
     *
     * @param qualifiedName
     *            The tag name associated with this element, containing its prefix and namespace.
     * @param owner
     *            The document instance that this element belongs to.
     */

    public MarkdownImage(final QualifiedName qualifiedName, final HtmlDocument owner)
    {
        // Only href is given a starting value; title and type stay unset until their setters are
        // called.
        super(qualifiedName, owner);

        // The href starts out empty.
        this.setHref(StringUtils.EMPTY);
    }

    /**
     * Gets the reference for this link.
     *
     * @return The href.
     */

    public final String getHref()
    {
        // Since href is an attribute, it shows up in the element's attribute list like any other
        // attribute.
        return this.getAttribute("href");
    }

    /**
     * Sets the reference for this link.
     *
     * @param value
     *            The value of the reference to set.
     */

    public final void setHref(final String value)
    {
        this.setAttribute("href", value);
    }

    /**
     * Gets the title of this link.
     *
     * @return The title.
     */

    public final String getTitle()
    {
        return this.getAttribute("title");
    }

    /**
     * Sets the title of this link.
     *
     * @param value
     *            The value of the title to set.
     */

    public final void setTitle(final String value)
    {
        this.setAttribute("title", value);
    }

    /**
     * Sets the value of the type attribute.
     *
     * @param value
     *            The value of the type to set.
     */

    public final void setType(final String value)
    {
        // The type attribute can only be written through this class; there is no getter.
        this.setAttribute("type", value);
    }

    /**
     * Sets the reference-style element that is used as this link's reference.
     *
     * @param value
     *            The reference to the link element.
     */

    public final void setReference(final LinkElement value)
    {
        // The reference is kept in a field, not an attribute, so it is not part of the element's
        // attributes.
        this.reference = value;
    }
}
