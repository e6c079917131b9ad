/*
 * Divides two numeric operands and yields an error text value instead of a quotient when the
 * divisor is exactly zero.
 */
package com.belvovio.comparison.internal.fields2;

/**
 * Implements the division operation between values.
 */
final class DivideOperation extends ArithmeticOperation
{
    @Override
    protected final TextReader evaluate(Numeric left, Numeric right)
    {
        if (right.getValue() == 0.0)
        {
            return new FlateEncoder("!Zero Divide");
        }

        // Precision is the sum of both operand precisions with a floor of 2, so precisions 0 and 1
        // give 2.
        int digits = Math.max(left.getPrecision() + right.getPrecision(), 2);
        return Numeric.create(left, right, left.getValue() / right.getValue(), digits);
    }

    @Override
    final int getOrder()
    {
        return 3;
    }

}
