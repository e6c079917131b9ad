/*
 * Style tied to a rule: it takes its store from the rule's style sheet and reports that rule as
 * its owner rule.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

public class OwnerRule extends CssStyle {
    private com.belvovio.comparison.internal.c.a.h.c.events.CssNode owner;

    public OwnerRule(final RuleBase rule) {
        super(rule.getStyleSheet().getDocument());
        this.owner = rule;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.c.events.CssNode getOwnerRule() {
        return this.owner;
    }
}
