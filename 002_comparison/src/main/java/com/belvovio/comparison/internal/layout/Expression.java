package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.util.ArrayHelper;

/**
 * Represents the abstract base class for expressions, which build trees.
 * An Expression supports binding variables at evaluation time,
 * allowing the same expression to be evaluated or reused with different contexts.
 *
 */
public abstract class Expression
{
    /**
     * Computes the given expression and returns the result as a double value.
     * @return A double value containing the result of the evaluation.
     */
    public final double evaluate()
    {
        // The context is empty, so any VariableReference in the tree evaluates to NaN.
        return evaluateIn(new EvaluationContext());
    }

    /**
     * Computes the given expression and returns the result as a double value,
     * which allows passing a list of VariableBinding objects.
     * @param bindings A list of VariableBinding objects.
     * @return A double value containing the result of the evaluation.
     */
    public final double evaluateWith(VariableBinding... bindings)
    {
        // The bindings are copied into the context's own list. Lookup returns the first name
        // match, so a later duplicate binding is never used.
        return evaluateIn(new EvaluationContext(ArrayHelper.asList(bindings)));
    }

    /**
     * Evaluates the expression against an evaluation context.
     * @param context The evaluation context.
     * @return A double value containing the result of the evaluation.
     */
    protected abstract double evaluateIn(EvaluationContext context);

    /**
     * Constant expressions of the simple form a, where a is an integer.
     * @param value The integer expression.
     * @return The constant expression.
     */
    public static Expression constant(int value)
    {
        // The int widens exactly to double when evaluated.
        return new ConstantExpression(value);
    }

    /**
     * Creates a division expression (/).
     * @param left The left operand.
     * @param right The right operand.
     * @return The formed binary expression.
     */
    public static Expression divide(Expression left, Expression right)
    {
        // No zero check happens here; a zero divisor only shows at evaluation, as Infinity or NaN.
        return new Division(left, right);
    }
}
