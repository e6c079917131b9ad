/*
 * Returns the absolute value of the first element of values, ignoring index, and accepts a call
 * only when exactly one argument is given.
 */
package com.belvovio.comparison.internal.binary.records;

class AbsFunction implements MathFunction {
    public AbsFunction() {
    }

    @Override
    public double evaluate(double[] values, int index) {
        return Math.abs(values[0]);
    }

    @Override
    public boolean acceptsArgCount(int count) {
        return count == 1;
    }

    @Override
    public String toString() {
        return "abs(x)";
    }
}
