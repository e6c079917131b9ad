/*
 * Evaluates its single argument as a formula against the given object and turns the text of the
 * result into a number.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.defaults.DoubleParser;

class FormulaFunction extends FunctionBase {
    public FormulaFunction() {
        super(StringDecoder2.decode(new byte[0]));
    }

    @Override
    public Expression copy() {
        return new FormulaFunction();
    }

    @Override
    public Object evaluate(final Object obj) {
        try {
            String s = new FormulaEvaluator(this.getArguments().get(0).getValue()).evaluate(obj).toString();
            // Text that NumberParser accepts is parsed there and other text goes to DoubleParser;
            // any RuntimeException is rethrown as ConversionException carrying the function name.
            return NumberParser.canParse(s) ? NumberParser.toObject(NumberParser.parse(s)) : DoubleParser.parse(s);
        }
        catch (RuntimeException ex) {
            throw new ConversionException(this.getName());
        }
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }
}
