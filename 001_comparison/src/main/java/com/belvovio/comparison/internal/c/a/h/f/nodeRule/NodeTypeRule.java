/*
 * Matches when the root node's own type number is in the integer set. No element check is needed,
 * so any node type can match. evaluate casts and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class NodeTypeRule extends RuleCollection<Integer> {
    public NodeTypeRule(Integer... nodeTypes) {
        super(nodeTypes);
    }

    public boolean matches(ProcessingContext context) {
        return this.items.containsItem(context.getRootNode().getNodeType());
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
