package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

/**
 * Differentiates markdown headings from other elements.
 */
public class MarkdownHeading extends MarkdownElement
{
    /**
     * The heading level.
     */

    private int headingLevel = 1;

    /**
     * Initializes a new instance of the {@link MarkdownHeading} class.
     *
     * @param qualifiedName
     *            The tag name associated with this element, containing its prefix and namespace.
     * @param owner
     *            The document instance that this element belongs to.
     */

    public MarkdownHeading(final QualifiedName qualifiedName, final HtmlDocument owner)
    {
        super(qualifiedName, owner);
    }

    /**
     * Sets the level of heading.
     *
     * @param level
     *            The new heading level.
     */

    public final void setHeadingLevel(int level)
    {
        // Negative levels become 1, levels above 6 become 6.
        if (level < 0)
        {
            level = 1;
        }
        else if (level > 6)
        {
            level = 6;
        }

        // The stored level is never above 6; for example, 9 is stored as 6.
        this.headingLevel = level;
    }
}
