/*
 * Implements max over exactly two arguments. Both are converted to numerics and
 * NumericOperations.max picks the result, which is cast back to a StyleNode. If either argument
 * has no numeric form, a PropertyException is raised instead.
 */
package com.belvovio.comparison.internal.c.a.h.f.functions;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.FunctionContext;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.NumericOperations;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyException;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.numerics.Numeric;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.StyleNode;

public class MaxFunction extends FunctionBase {
    @Override
    public int getRequiredArgumentCount() {
        return 2;
    }

    @Override
    public StyleNode evaluate(StyleNode[] args, FunctionContext context) {
        Numeric a = args[0].getNumeric();
        Numeric b = args[1].getNumeric();

        // Both operands must be non-null, so a single non-numeric argument is enough to fail.
        if (a != null && b != null)
            return (StyleNode) NumericOperations.max(a, b);

        throw new PropertyException("Non numeric operands to max function");
    }
}
