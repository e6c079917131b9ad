package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.css.parser.CssParser;

/**
 * Constant expressions of the simple form a, where a is an integer.
 *
 */
public final class ConstantExpression extends Expression
{
    /**
     * The integer value of this expression.
     */
    private int value;

    /**
     * Creates a new instance of the ConstantExpression class with the given integer value.
     * @param value The integer value.
     */
    public ConstantExpression(int value){
        // Only whole numbers can be held; fractional values arise only through Division.
        this.value = value;
    }

    /**
     * Evaluates the expression against an evaluation context, and returns the constant value of this expression.
     * @param context The evaluation context.
     * @return A double value containing the result of the evaluation.
     */
    @Override
    protected final double evaluateIn(EvaluationContext context)
    {
        // The context is ignored, so a constant gives the same result in every context.
        return value;
    }

    /**
     * Returns a string that represents this expression.
     * @return A string that represents this expression.
     */
    @Override
    public final String toString()
    {
        // Prints the integer form, e.g. "-1", not a decimal like "-1.0".
        return CssParser.toString(value);
    }
}
