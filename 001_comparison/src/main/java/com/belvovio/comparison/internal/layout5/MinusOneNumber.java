/*
 * An Expression built with kind 31 that keeps its formula text and always resolves to the double
 * -1. copy rebuilds it from the same text.
 */
package com.belvovio.comparison.internal.layout5;

final class MinusOneNumber extends Expression {
    public MinusOneNumber(String formula) {
        super(31, formula);
    }

    @Override
    public Expression copy() {
        return new MinusOneNumber(this.getText());
    }

    @Override
    public Object resolve() {
        return (double)-1;
    }

    @Override
    protected final void setValue(Object value) {
        super.setValue(value);
    }
}
