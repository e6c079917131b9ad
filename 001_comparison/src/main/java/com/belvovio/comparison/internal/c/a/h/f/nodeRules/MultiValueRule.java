/*
 * Matches a DocumentElement when its name id is one of the integers given at construction. test
 * casts its argument to DocumentElement, so any other object type fails with a ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRules;

import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.c.a.h.f.ruleCombinators.CompositeRule;

public class MultiValueRule extends CompositeRule {
    public MultiValueRule(Integer... rules) {
        super(rules);
    }

    public boolean matches(DocumentElement target) {
        return rules.containsItem(target.getNameId());
    }

    @Override
    public boolean test(Object value) {
        return matches((DocumentElement) value);
    }
}
