/*
 * A one-argument function that evaluates its argument's value as a formula against the reference
 * and converts the result with toRef.
 */
package com.belvovio.comparison.internal.layout5;

class ValueConverter3 extends BaseFunction {
    public ValueConverter3() {
        super(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public Expression copy() {
        return new ValueConverter3();
    }

    @Override
    public Object apply(Object reference) {
        try {
            return this.toRef(new FormulaEvaluator(getArguments().getAt(0).getValue()).evaluate(reference));
        } catch (RuntimeException x) {
            // Any runtime failure during evaluation or conversion surfaces as a
            // ConversionException that carries this function's name.
            throw new ConversionException(getName());
        }
    }

    @Override
    protected int argumentCount() {
        return 1;
    }
}
