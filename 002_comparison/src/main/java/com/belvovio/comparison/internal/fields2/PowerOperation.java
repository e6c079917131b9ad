/*
 * A binary operation that raises the left operand to the power of the right, using Math.pow. The
 * result's fractional digit count is the sum of both operands' counts, so digits 1 and 2 give 3.
 */
package com.belvovio.comparison.internal.fields2;

final class PowerOperation extends BinaryOperation
{
    @Override
    protected final TextReader evaluate(Operand lhs, Operand rhs)
    {
        final int newFractionalDigits = lhs.getFractionalDigits() + rhs.getFractionalDigits();
        double result = java.lang.Math.pow(lhs.getValue(), rhs.getValue());
        return Operand.create(lhs, rhs, result, newFractionalDigits);
    }

    /**
     * Order 2 is the value this operation reports to the expression machinery that ranks binary
     * operations.
     */
    @Override
    final int getOrder() { return 2; }
}
