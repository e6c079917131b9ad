package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.core.engine.html.common.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.parsing.tokens.Token;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

/**
 * The element the factory creates for the "INLINE" tag. It holds its own collection of tokens.
 */
class MarkdownList extends MarkdownElement
{
    /**
     * A collection of tokens.
     */

    private final ItemSet<Token> listItems = new ElementList<Token>();

    /**
     * Initializes a new instance of the {@link MarkdownList} class.
     *
     * @param qualifiedName
     *            The tag name associated with this element, containing its prefix and namespace.
     * @param owner
     *            The document instance that this element belongs to.
     */

    public MarkdownList(final QualifiedName qualifiedName, final HtmlDocument owner)
    {
        // The token collection starts empty for every new instance.
        super(qualifiedName, owner);
    }
}
