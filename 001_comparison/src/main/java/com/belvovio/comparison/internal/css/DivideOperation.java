/*
 * Divides the left value by the right, returning an error node instead of dividing when the
 * divisor is zero.
 */
package com.belvovio.comparison.internal.css;

final class DivideOperation
    extends ComparisonBase {
    @Override
    protected final DocumentNode compute(final RenderTarget left, final RenderTarget right) {
        if (right.value() == 0.0) {
            return new ErrorNode("!Zero Divide");
        }
        // Precision is the sum of both operands' precisions, with a floor of 2: for example, 0 and
        // 1 give 2, and 3 and 2 give 5.
        final int n = left.precision() + right.precision();
        return RenderTarget.create(left, right, left.value() / right.value(), Math.max(n, 2));
    }

    @Override
    final int priority() {
        return 3;
    }
}
