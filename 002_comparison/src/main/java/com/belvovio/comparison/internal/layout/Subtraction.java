package com.belvovio.comparison.internal.layout;

/**
 * Represents a binary subtraction operation ("-").
 *
 */
public final class Subtraction extends BinaryExpression
{
    /**
     * Creates a new instance of the Subtraction class with operands formed from the given expressions.
     * @param left The left operand.
     * @param right The right operand.
     */
    public Subtraction(Expression left, Expression right) {
        super(left, right);
    }

    /**
     * Evaluates the expression against an evaluation context.
     * @param context The evaluation context.
     * @return A double value containing the result of the evaluation.
     */
    @Override
    protected final double evaluateIn(EvaluationContext context)
    {
        // Left is evaluated before right; NaN from an unbound variable propagates, e.g. 5 - 7 =
        // -2.0 but x - 7 with x unbound = NaN.
        return left.evaluateIn(context) - right.evaluateIn(context);
    }

    /**
     * Returns a string that represents this expression.
     * @return A string that represents this expression.
     */
    @Override
    public final String toString()
    {
        // Operands print without added parentheses, e.g. "x - 1".
        return (new StringBuilder().append(left).append(" - ").append(right)
                ).toString();
    }
}
