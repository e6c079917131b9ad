/*
 * An expression of kind 26 that keeps its source text and a parsed double. resolve returns that
 * double boxed, and copy rebuilds the token from both.
 */
package com.belvovio.comparison.internal.layout5;

class DoubleToken extends Expression {
    private final double value;

    public DoubleToken(String input, double result) {
        super(26, input);
        value = result;
    }

    @Override
    public Expression copy() {
        return new DoubleToken(this.getText(), this.value);
    }

    @Override
    public Object resolve() {
        return this.value;
    }
}
