package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.collections.List2;

/**
 * Represents an ordered set of variable bindings, which allows
 * resolving variables while evaluating a given expression.
 *
 */
public final class EvaluationContext
{
    /**
     * The ordered set of variable bindings.
     */
    ArrayList2<VariableBinding> variables;

    /**
     * Creates a new instance of the EvaluationContext class with an empty collection of variables
     * for evaluating the given expression.
     */
    public EvaluationContext()
    {
        // An empty list means every variable lookup falls through to NaN. Lookups scan in order,
        // so the first matching name wins.
        variables = new ArrayList2<VariableBinding>();
    }

    /**
     * Creates a new instance of the EvaluationContext class with a collection of variables
     * for evaluating the given expression.
     * @param variables A collection of variable bindings.
     */
    public EvaluationContext(List2<VariableBinding> variables)
    {
        // Copy the bindings into a new list:
        this.variables = new ArrayList2<VariableBinding>(variables);
    }
}
