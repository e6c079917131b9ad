/*
 * Narrows the base rule's pairing check: arity is fixed at two, an extra rejection applies when
 * either side has role 3, and the created item depends on the offset.
 */
package com.belvovio.comparison.internal.css;

abstract class AbstractTriadRule extends RuleBase {
    protected AbstractTriadRule(RuleHost host, int specificity) {
        super(host, specificity);
    }

    @Override
    protected final int getArity() {
        return 2;
    }

    @Override
   final boolean matches(TriadCandidate other) {
        if (!super.matches(other)) {
            return false;
        }

        // Example: offsets 1 and 2 sum to 3, which divides by 3, so the pair is refused whenever
        // either role is 3.
        if ((getRole() == 3 || other.getRole() == 3)) {
            if ((getOffset() + other.getOffset()) % 3 == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
   final MarkdownItem createItem() {
        return getOffset() == 1 ? new SimpleItem() : new TripleItem();
    }
}
