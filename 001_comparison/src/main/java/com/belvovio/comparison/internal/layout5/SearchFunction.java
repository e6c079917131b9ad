/*
 * Evaluates a text-search formula. It returns StringFunctions.indexOf plus one; it returns 0 when
 * a text argument is null or the start offset is not below the length of findWhat's text, and null
 * when a given start is not a Double.
 */
package com.belvovio.comparison.internal.layout5;

class SearchFunction extends FunctionBase {
    public SearchFunction() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new SearchFunction();
    }

    @Override
    public Object evaluate(Object o) {
        int startArgSize = 0;
        Object startArgValue;
        Object findWhatArgValue;
        Object withinTextArgValue;
        // Three or more arguments mean a leading start offset, and any fourth argument is not read
        // here; with two arguments the start is 0.
        if (getArguments().size() > 2) {
            final Expression startArg = getArguments().getAt(0).getExpression();
            final Expression findWhatArg = getArguments().getAt(1).getExpression();
            final Expression withinTextArg = getArguments().getAt(2).getExpression();

            startArgValue = new FormulaEvaluator(startArg).evaluate(o);
            if (!(startArgValue instanceof Double)) {
                return null;
            }

            startArgSize = com.belvovio.comparison.internal.layout5.runtime.interop.Operators.toInt32(startArgValue, 14);

            findWhatArgValue = new FormulaEvaluator(findWhatArg).evaluate(o);
            withinTextArgValue = new FormulaEvaluator(withinTextArg).evaluate(o);
        } else {
            findWhatArgValue = new FormulaEvaluator(getArguments().getAt(0).getExpression()).evaluate(o);
            withinTextArgValue = new FormulaEvaluator(getArguments().getAt(1).getExpression()).evaluate(o);
        }

        // Example: start 3 against a findWhat text of length 3 returns 0 without searching.
        if (findWhatArgValue == null || withinTextArgValue == null || startArgSize >= findWhatArgValue.toString().length()) {
            return 0;
        }

        // Adding one turns the zero-based index into a one-based position.
        return com.belvovio.comparison.internal.layout5.runtime.system.StringFunctions.indexOf(findWhatArgValue.toString(), withinTextArgValue.toString(), startArgSize, (short) 0) + 1;
    }

    @Override
    protected int argumentCount() {
        return 4;
    }

    @Override
    public int requiredArgs() {
        return 2;
    }
}
