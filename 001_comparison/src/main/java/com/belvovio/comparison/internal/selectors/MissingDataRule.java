/*
 * Matches style nodes whose element returns null from getData; any non-null data does not match.
 */
package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;

/**
 * Selector for elements with missing data
 * 
 */
public class MissingDataRule extends Rule
{
    public boolean matches(StyleNode node)
    {
        return node.getElement().getData() == null;
    }

    @Override
    public boolean test(Object o)
    {
        return matches((StyleNode) o);
    }
}
