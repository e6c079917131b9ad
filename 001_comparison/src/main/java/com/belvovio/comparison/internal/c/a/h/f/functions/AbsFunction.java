/*
 * Implements the abs expression function. It takes exactly one argument and reads its numeric
 * form. It returns the absolute value computed by NumericOperations, or raises a PropertyException
 * when the argument has no numeric form.
 */
package com.belvovio.comparison.internal.c.a.h.f.functions;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.FunctionContext;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.NumericOperations;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyException;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.numerics.Numeric;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.StyleNode;

public class AbsFunction extends FunctionBase {
    @Override
    public int getRequiredArgumentCount() {
        return 1;
    }

    @Override
    public StyleNode evaluate(StyleNode[] args, FunctionContext context) {
        // getNumeric yields null for a non-numeric argument, which falls through to the exception
        // below.
        Numeric value = args[0].getNumeric();
        if (value != null)
            return (StyleNode) NumericOperations.abs(value);

        throw new PropertyException("Non numeric operand to abs function");
    }
}
