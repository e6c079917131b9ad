/*
 * Tests the pattern found by resolving "#" plus the node's element id through the element owner's
 * KeyResolver, checking its viewBox attribute and its unit settings.
 */
package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.svg.gradient.PatternRenderer;
import com.belvovio.comparison.internal.render.engine.svg.core.keys.KeyResolver;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;

/**
 * Selector for pattern with defined viewBox
 */
public class ViewportRule extends Rule
{
    public boolean matches(StyleNode node)
    {
        KeyResolver resolver = (KeyResolver)node.getElement().owner.getResolvers().get(KeyResolver.class);
        // The resolved object must be a PatternRenderer; otherwise the cast throws
        // ClassCastException.
        PatternRenderer casted = (PatternRenderer)resolver.resolve(StringUtils.format("#{0}", new Object[]{node.getElement().getId()}), node.getElement().owner);
        if (casted.getAttribute("viewBox") != null)
        {
            if (casted.getPatternUnits() == 2)
            {
                return true;
            }
        }
        // Without a viewBox, or when patternUnits is not 2, the result depends only on whether
        // patternContentUnits equals 2.
        return (casted.getPatternContentUnits() == 2);
    }

    @Override
    public boolean test(Object o)
    {
        return matches((StyleNode) o);
    }
}
