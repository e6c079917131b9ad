/*
 * Matches style nodes whose transform matrix exists and is not the identity, so an absent or no-op
 * transform never matches.
 */
package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;

/**
 * Selector for elements with 'transform' property
 * 
 */
public class HasTransformRule extends Rule
{
    public boolean matches(StyleNode node)
    {
        return node.getTransformInfo().getMatrix() != null && !node.getTransformInfo().getMatrix().isIdentity();
    }

    @Override
    public boolean test(Object o)
    {
        return matches((StyleNode) o);
    }
}
