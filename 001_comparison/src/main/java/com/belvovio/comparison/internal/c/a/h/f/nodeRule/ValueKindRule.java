/*
 * Matches when the root node's parent is a type-1 node whose HtmlElementName, derived by
 * HtmlElementName.fromElement, is in the set. evaluate casts and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class ValueKindRule extends RuleCollection<HtmlElementName> {
    public ValueKindRule(HtmlElementName... names) {
        super(names);
    }

    public boolean matches(ProcessingContext context) {
        // A root without a parent, or with a parent of another node type, returns false before the
        // XmlElement2 cast.
        return context.getRootNode().getParentNode() != null && context.getRootNode().getParentNode().getNodeType() == 1 ? this.items.containsItem(HtmlElementName.fromElement((XmlElement2) context.getRootNode().getParentNode())) : false;
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
