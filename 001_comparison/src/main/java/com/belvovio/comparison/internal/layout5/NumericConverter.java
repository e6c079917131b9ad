/*
 * A one-argument formula function. It evaluates its argument expression and passes Double results
 * through Formatter2.normalize; any other value is returned unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.Formatter2;

class NumericConverter extends FunctionBase {

    public NumericConverter() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    @Override

    public Expression copy() {
        return new NumericConverter();
    }


    @Override
    public Object evaluate(Object context) {
        Object value = new FormulaEvaluator(getArguments().get(0).getExpression()).evaluate(context);
        return (value instanceof Double) ? Double.valueOf(Formatter2.normalize((Double) value)) : value;
    }

    @Override
    protected int getArity() {
        return 1;
    }
}
