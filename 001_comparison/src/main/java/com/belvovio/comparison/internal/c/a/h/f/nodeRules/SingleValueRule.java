/*
 * Matches a DocumentElement when the enum value of its property 153 is among the integers given at
 * construction. This lets one rule accept several enum values of that property.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRules;

import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.c.a.h.f.ruleCombinators.CompositeRule;

public class SingleValueRule extends CompositeRule {
    public SingleValueRule(Integer... rules) {
        super(rules);
    }

    public boolean matches(DocumentElement target) {
        return rules.containsItem(target.getProperties().get(153).getEnum());

    }

    @Override
    public boolean test(Object value) {
        return matches((DocumentElement) value);
    }
}
