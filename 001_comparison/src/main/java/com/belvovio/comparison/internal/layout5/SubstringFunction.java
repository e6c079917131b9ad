/*
 * Two-argument formula function that returns the leading characters of the first argument's text.
 * The second argument sets the length, capped at the text length. Other inputs raise
 * ConversionException.
 */
package com.belvovio.comparison.internal.layout5;

class SubstringFunction extends BaseFunction {
    @Override
    public Expression copy() {
        return new SubstringFunction();
    }

    @Override
    public Object evaluate(Object row) {
        // Argument 0 is evaluated first, and a null result fails before argument 1 is evaluated.
        FormulaEvaluator visitor = new FormulaEvaluator(getArguments().get(0).getExpression());
        Object operand0 = visitor.evaluate(row);
        if (operand0 == null) {
            throw new ConversionException(StringDecoder.decode(new byte[] {}));
        } else {
            visitor = new FormulaEvaluator(getArguments().get(1).getExpression());
            Object operand1 = visitor.evaluate(row);
            // Only a Double length of 0 or more is accepted. For example, "abcdef" with 3.7 gives
            // "abc" because the int cast truncates, and with 10 gives all 6 characters.
            if (operand1 instanceof Double) {
                Double len = (Double) operand1;
                if (len >= 0.0) {
                    String srcString = operand0.toString();
                    return com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.substring(srcString, 0, (int) com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2
                            .min((double) srcString.length(), len));
                }
            }

            // Reached when the length is not a Double or is negative.
            throw new ConversionException(StringDecoder.decode(new byte[] {}));
        }
    }

    @Override
    protected int getArgCount() {
        return 2;
    }

    public SubstringFunction() {
        super(StringDecoder.decode(new byte[] {}));
    }
}
