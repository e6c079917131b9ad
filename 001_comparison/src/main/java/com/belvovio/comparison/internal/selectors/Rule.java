/*
 * Base for CSS selector rules that test StyleNode objects; toString returns the rule's type name,
 * which CompositeRule extends with its items.
 */
package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;
import com.belvovio.comparison.internal.render.engine.svg.core.xml.NodeMatcher;

/**
 * Base CSS rule selector class
 * 
 */
public abstract class Rule extends NodeMatcher<StyleNode>
{
    @Override
    public String toString()
    {
        return DomUtils.getType(this).getName();
    }
}
