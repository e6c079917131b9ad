/*
 * Matches style nodes whose element name is one of the element names given at construction.
 */
package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;

/**
 * Selector for element type
 * 
 */
public class ElementTypeRule extends CompositeRule<HtmlElementName>
{
    public ElementTypeRule(HtmlElementName... rules)
    {
        super(rules);
    }

    public boolean matches(StyleNode node)
    {
        // node type 1 is an element node
        if (node.getElement().getNodeType() == 1)
        {
            // The element name is converted with HtmlElementName.of before the set lookup; nodes
            // of any other type always return false.
            return rules.containsItem(HtmlElementName.of(node.getElement().getName()));
        }
        return false;
    }

    @Override
    public boolean test(Object o)
    {
        return matches((StyleNode) o);
    }
}
