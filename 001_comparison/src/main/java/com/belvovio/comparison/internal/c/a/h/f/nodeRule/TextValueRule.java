/*
 * Matches when the context's name is one of the strings in the set. It reads no node, so the
 * root's type plays no part.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class TextValueRule extends RuleCollection<String> {
    public TextValueRule(String... names) {
        super(names);
    }

    public boolean matches(ProcessingContext context) {
        return this.items.containsItem(context.getName());
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
