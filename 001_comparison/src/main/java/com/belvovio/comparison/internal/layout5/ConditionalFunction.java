/*
 * A one-argument expression function that evaluates its argument's formula against the input and
 * returns one of three decoded strings. The choice depends on whether the value is already a
 * DateTime, can be assigned into a DateTime by tryAssign, or neither.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.types.DateTime;

class ConditionalFunction extends FunctionBase {

    public ConditionalFunction() {
        super(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public Expression cloneExpression() {
        return new ConditionalFunction();
    }

    @Override
    public Object calculate(Object input) {
        try {
            DateTime ref = new DateTime();

            FormulaEvaluator formula = new FormulaEvaluator(getArguments().argumentAt(0).getNode());
            Object val = formula.compute(input);
            if (val instanceof DateTime)
                return StringDecoder.decode(new byte[] {});
            if (tryAssign(val, new DateTime[] { ref }))
                return StringDecoder.decode(new byte[] {});
            return StringDecoder.decode(new byte[] {});
        } catch (RuntimeException e) {
            throw new ConversionException(getFunctionName());
        }
    }

    @Override
    protected int getArity() {
        return 1;
    }
}
