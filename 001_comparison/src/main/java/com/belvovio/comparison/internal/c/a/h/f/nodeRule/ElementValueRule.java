/*
 * Matches when the root node is a type-1 node whose HtmlElementName, derived by
 * HtmlElementName.fromElement, is in the set of names. evaluate casts and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class ElementValueRule extends RuleCollection<HtmlElementName> {
    public ElementValueRule(HtmlElementName... names) {
        super(names);
    }

    public boolean matches(ProcessingContext context) {
        // Non-element roots return false before the cast to XmlElement2.
        return context.getRootNode().getNodeType() == 1 ? this.items.containsItem(HtmlElementName.fromElement((XmlElement2) context.getRootNode())) : false;
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
