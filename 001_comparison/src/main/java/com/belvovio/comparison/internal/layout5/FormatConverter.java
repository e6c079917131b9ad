/*
 * Single-argument function that evaluates its argument's source against the input object and
 * returns the result as normalized text.
 */
package com.belvovio.comparison.internal.layout5;

class FormatConverter extends FunctionBase {
    public FormatConverter() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new FormatConverter();
    }

    @Override
    public Object invoke(Object arg1) {
        Object result =
                new FormulaEvaluator(getArguments().getAt(0).getSource()).evaluate(arg1);
        // A null evaluation result is returned as null rather than being normalized.
        if (result != null) {
            return com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.normalize(result.toString());
        }
        return null;
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }
}
