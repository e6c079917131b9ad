package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.svg.gradient.PatternRenderer;
import com.belvovio.comparison.internal.render.engine.svg.core.keys.KeyResolver;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;

/**
 * Selector for elements with 'viewBox' property
 * 
 */
public class HasViewBoxRule extends Rule
{
    /**
     * Checks whether the pattern referenced by the node's element id defines a viewBox
     * 
     * @param node
     * @return true if the viewBox attribute is present; otherwise false
     */
    public boolean matches(StyleNode node)
    {
        KeyResolver resolver = (KeyResolver)node.getElement().owner.getResolvers().get(KeyResolver.class);
        // The element id is resolved as "#id", so id "p1" resolves "#p1". Anything other than a
        // PatternRenderer throws ClassCastException.
        PatternRenderer casted = (PatternRenderer)resolver.resolve(StringUtils.format("#{0}", new Object[]{node.getElement().getId()}), node.getElement().owner);
        // Only the presence of the attribute is checked. Its value is never parsed or validated.
        return (casted.getAttribute("viewBox") != null);
    }

    @Override
    public boolean test(Object o)
    {
        return matches((StyleNode) o);
    }
}
