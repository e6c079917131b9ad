package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.util.StringUtils;

/**
 * A VariableBinding links a variable name to a double value.
 * Variable bindings can be passed to an EvaluationContext to resolve them during the evaluation of an Expression.
 *
 */
public final class VariableBinding
{
    /**
     * The name of the variable.
     */
    String name;

    /**
     * The value of the variable.
     */
    double value;

    /**
     * Creates a new instance of the VariableBinding class with a given name and a value to bind.
     * @param name The name of the variable.
     * @param value The value of the variable.
     */
    public VariableBinding(String name, double value) {
        // The name is normalized the same way as in VariableReference, so lookup compares
        // normalized forms on both sides.
        this.name = StringUtils.normalize(name);
        // Any double is accepted, including NaN and infinities.
        this.value = value;
    }
}
