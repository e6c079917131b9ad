/*
 * A one-argument formula function: it evaluates its argument and returns the result's string form,
 * trimmed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults;

class TextFunction extends BaseFunction {
    public TextFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new TextFunction();
    }

    @Override
    public Object calculate(Object input) {
        FormulaEvaluator evaluator = new FormulaEvaluator(this.getArguments().get(0).getExpression());
        Object result = evaluator.evaluate(input);
        // A null result passes through as null; any other value is converted with toString before
        // trimming, so the number 5.0 becomes "5.0".
        return result != null ? Defaults.EmptyValues.trim(result.toString()) : null;
    }

    @Override
    protected int getMaxArgumentCount() {
        return 1;
    }
}
