/*
 * Matches a DocumentElement when its local name equals one of the strings given at construction.
 * test casts its argument to DocumentElement before matching.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRules;

import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.c.a.h.f.ruleCombinators.CompositeRule;

public class PositionRule extends CompositeRule {

    public PositionRule(String... rules) {
        super(rules);
    }

    public boolean matches(DocumentElement target) {
        return rules.containsItem(target.getLocalName());
    }

    @Override
    public boolean test(Object value) {
        return matches((DocumentElement) value);
    }
}
