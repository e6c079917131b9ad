/*
 * Rule variant whose type is always 0; everything else is inherited from the base rule.
 */
package com.belvovio.comparison.internal.css;

final class ZeroTypeElement extends AbstractTriadRule {

    public ZeroTypeElement(RuleContext context, int priority) {
        super(context, priority);
    }

    @Override
    final int getType() {
        return 0;
    }

}
