/*
 * A one-argument formula function that evaluates its argument and turns the result into a number
 * from 0 to 255. Two special text values map to 0, and any failure along the way surfaces as a
 * ConversionException carrying the function's name.
 */
package com.belvovio.comparison.internal.layout5;

class ByteRangeFunction extends FunctionBase {

    public ByteRangeFunction() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new ByteRangeFunction();
    }

    @Override
    public Object apply(Object arguments) {
        try {
            // Evaluates the single argument declared by arity() against the call's arguments. A
            // null result fails on toString() and ends up in the catch below.
            Object obj = new FormulaEvaluator(this.getArguments().get(0).getExpression()).evaluate(arguments);
            String val = com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.normalize(
                    obj.toString());
            // Text matching either decoded constant (after normalization) short-circuits to 0
            // without numeric parsing.
            if (com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.areEqual(
                    val, StringDecoder2.decode(new byte[]{})) ||
                    com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.areEqual(val,
                            StringDecoder2.decode(new byte[]{}))) {
                return 0;
            }
            // Parses the original text, not the normalized one, then converts to int. For example
            // "200" gives 200.0, while "300" or "-1" fall outside 0..255 and reach the range
            // exception.
            int tmpInt = com.belvovio.comparison.internal.layout5.platform.BitOps.Iterables.toInt(
                    com.belvovio.comparison.internal.layout5.platform.Defaults.DoubleParser.parse(obj.toString()), 14);
            if (tmpInt >= 0 && tmpInt < 256) {
                return (double) tmpInt;
            }
            throw new com.belvovio.comparison.internal.layout5.errors.ValueRangeException(
                    StringDecoder2.decode(new byte[]{}));
        } catch (RuntimeException e) {
            // Runtime failures from evaluation, parsing or conversion all collapse into one
            // exception type, so callers see only the function name, not the cause.
            throw new ConversionException(getName());
        }
    }

    /**
     * apply() depends on this count, because it reads argument 0 without checking the list size.
     */
    @Override
    protected int arity() {
        return 1;
    }
}
