package com.belvovio.comparison.internal.layout;

/**
 * Represents a binary division operation ("/").
 *
 */
public final class Division extends BinaryExpression
{
    /**
     * Creates a new instance of the Division class with operands formed from the given expressions.
     * @param left The left operand (dividend).
     * @param right The right operand (divisor).
     */
    public Division(Expression left, Expression right) {
        super(left, right);
    }

    /**
     * Evaluates the expression against an evaluation context.
     * Performs floating-point division of left by right.
     * @param context The evaluation context.
     * @return A double value containing the result of the evaluation.
     */
    @Override
    protected final double evaluateIn(EvaluationContext context)
    {
        // Double division never throws: 1 / 0 gives Infinity, 0 / 0 gives NaN, and an unbound
        // variable on either side makes the result NaN.
        return left.evaluateIn(context) / right.evaluateIn(context);
    }

    /**
     * Returns a string that represents this expression.
     * @return A string that represents this expression.
     */
    @Override
    public final String toString()
    {
        // Operands print without added parentheses, e.g. "x / 2".
        return (new StringBuilder().append(left).append(" / ").append(right))
                .toString();
    }
}
