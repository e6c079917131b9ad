/*
 * Implements :not(...) by inverting the operand's result for the same element and int argument,
 * and reports the operand's specificity.
 */
package com.belvovio.comparison.internal.css;

final class NegationSelector extends PseudoClassSelector {
    private Selector operand;

    NegationSelector(final Selector operand) {
        this.operand = operand;
    }

    @Override
    final boolean matches(final Element2 element2, final int n) {
        if (!this.operand.matches(element2, n)) {
            return true;
        }
        return false;
    }

    @Override
    final Specificity getSpecificity() {
        return this.operand.getSpecificity();
    }

    /**
     * getText includes the leading colon and getPseudoClassText omits it: an operand with text p
     * gives :not(p) and not(p).
     */
    @Override
    final String getText() {
        return new StringBuilder(":not(").append(this.operand.getText()).append(")").toString();
    }

    @Override
    protected final String getPseudoClassText() {
        return new StringBuilder("not(").append(this.operand.getText()).append(")").toString();
    }
}
