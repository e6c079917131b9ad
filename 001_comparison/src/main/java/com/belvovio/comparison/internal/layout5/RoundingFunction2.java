/*
 * Arity-one function that evaluates its argument and, when the result casts to Double, passes it
 * with 14 through Iterables.convert and returns the Rounding result as a Double.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Rounding;

// Rounds its argument
class RoundingFunction2 extends FunctionBase {
    public RoundingFunction2() {
        super(StringDecoder2.decode(new byte[]{-89, 106, 1}));
    }

    @Override
    public Expression copy() {
        return new RoundingFunction2();
    }

    @Override
    protected int getArity() {
        return 1;
    }

    @Override
    public Object evaluate(Object context) {
        final FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getItem(0).getNode());
        final Object v = evaluator.evaluate(context);
        // Values for which safeCast returns null are returned exactly as evaluated.
        final Double asDouble = com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.safeCast(v, Double.class);
        if (asDouble != null) {
            return Double.valueOf(new Rounding(com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.convert(asDouble, 14)).result());
        }
        return v;
    }
}
