/*
 * Walks the sibling chain under the context's root node and stops at the first qualifying child.
 * Each child's property is read through AttributeReader and looked up in the inherited CssValue
 * set. evaluate casts its argument and delegates to matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.engine.markup.html.formatting.attributes.AttributeReader;
import com.belvovio.comparison.internal.engine.markup.html.formatting.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

/**
 * Tests the root's element children. It matches when one of them has a NODE_KIND value in the set.
 */
public class ChildNodeRule extends RuleCollection<CssValue> {
    public ChildNodeRule(CssValue... values) {
        super(values);
    }

    public boolean matches(ProcessingContext context) {
        // Only a root of node type 1, the type cast to an element class throughout these rules, is
        // scanned. Any other root returns false without walking its children.
        if (context.getRootNode().getNodeType() == 1) {
            for (Node2 item = context.getRootNode().getFirstChild(); item != null; item = item.getNextSibling()) {
                // Children of any other node type are skipped, so the HtmlElement cast is applied
                // only to type-1 nodes. A root with no children returns false.
                if (item.getNodeType() == 1)
                    if(items.containsItem(AttributeReader.getPropertyValue((HtmlElement) item, PropertyKind.NODE_KIND))) {
                        return true;
                    }
            }
        }

        return false;
    }

    @Override
    public boolean evaluate(Object o) {
        return this.matches((ProcessingContext)o);
    }
}
