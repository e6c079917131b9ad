/*
 * Reads NODE_KIND, through AttributeReader, from the node that directly precedes the root and
 * looks that value up in the CssValue set. evaluate casts its argument to ProcessingContext and
 * delegates to matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.engine.markup.html.formatting.attributes.AttributeReader;
import com.belvovio.comparison.internal.engine.markup.html.formatting.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

/**
 * Tests the root's previous sibling, not a parent.
 */
public class ParentKindRule extends RuleCollection<CssValue> {
    public ParentKindRule(CssValue... values) {
        super(values);
    }

    public boolean matches(ProcessingContext context) {
        // A root that is the first of its siblings has no previous sibling and returns false. So
        // does a preceding node of a type other than 1. Only a type-1 node reaches the HtmlElement
        // cast.
        return context.getRootNode().getPreviousSibling() != null && context.getRootNode().getPreviousSibling().getNodeType() == 1 ? this.items.containsItem(AttributeReader.getPropertyValue((HtmlElement) context.getRootNode().getPreviousSibling(), PropertyKind.NODE_KIND)) : false;
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
