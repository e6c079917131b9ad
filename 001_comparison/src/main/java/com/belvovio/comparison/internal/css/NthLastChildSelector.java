/*
 * Matches an element by its position counted from the end of its parent's child elements, leaving
 * the position test to an NthExpression.
 */
package com.belvovio.comparison.internal.css;

final class NthLastChildSelector extends PseudoClassSelector
{
    private NthExpression selector;

    NthLastChildSelector(NthExpression selector)
    {
        this.selector = selector;
    }

    @Override
    final boolean matches(Element2 element, int depth)
    {
        Element2 parent;
        // An element without a parent element has nothing to count and never matches.
        if ((parent = element.getParentElement()) == null)
        {
            return false;
        }
        Element2[] children = parent.getChildElements();
        for (int i = 0; i < children.length; ++i)
        {
            // i counts from the end, so the last child gets 0 and the one before it 1; an element
            // not found among the children does not match.
            if (children[children.length - i - 1] == element)
            {
                return this.selector.matches(i);
            }
        }
        return false;
    }

    @Override
    final String getPseudoClass()
    {
        return new StringBuilder(":nth-last-child(").append(this.selector.toExpressionString()).append(")").toString();
    }

    @Override
    protected final String getSelectorName()
    {
        return new StringBuilder("nth-last-child(").append(this.selector.toExpressionString()).append(")").toString();
    }
}
