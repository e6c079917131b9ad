package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.util.StringUtils;

/**
 * VariableReference represents a variable that is to be substituted
 * with a specified value in an EvaluationContext at evaluation time.
 *
 */
public final class VariableReference extends Expression
{
    /**
     * The name of the variable.
     */
    private final String name;

    /**
     * Creates a new instance of the VariableReference class with a name to identify the variable.
     * @param name The name of the variable.
     */
    public VariableReference(String name) {
        // Normalizing here and in VariableBinding keeps the name comparison below consistent.
        this.name = StringUtils.normalize(name);
    }

    /**
     * Evaluates the expression against an evaluation context, and returns the current value of the variable's binding.
     * @param context The evaluation context.
     * @return A double value containing the result of the evaluation.
     */
    @Override
    protected final double evaluateIn(EvaluationContext context)
    {
        // A linear scan in binding order; the first match wins, so a later binding with the same
        // name is shadowed.
        for (VariableBinding variable : context.variables)
        {
            if (StringUtils.equals(variable.name, name))
                return variable.value;
        }
        // Unbound variables evaluate to NaN:
        return Double.NaN;
    }

    /**
     * Returns a string that represents this expression.
     * @return A string that represents this expression.
     */
    @Override
    public final String toString()
    {
        // Prints the normalized name, which may differ from the text the parser was given.
        return name;
    }
}
