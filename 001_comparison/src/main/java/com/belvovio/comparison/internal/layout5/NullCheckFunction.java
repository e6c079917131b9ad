/*
 * Formula function with one argument: it evaluates that argument's expression against the supplied
 * arguments and returns a boxed true when the result is null, otherwise false; copy returns a
 * fresh instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.convert.Converter;

class NullCheckFunction
        extends FunctionBase {
    public NullCheckFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new NullCheckFunction();
    }

    @Override
    public Object evaluate(Object args) {
        return Converter.box(new FormulaEvaluator(this.getArguments().get_Item(0).getExpression()).evaluate(args) == null);
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }
}
