/*
 * Two-argument power function: evaluate returns Math.pow of the first two args, for example 2 and
 * 3 give 8, and isArgCountValid accepts only 2.
 */
package com.belvovio.comparison.internal.binary.records;

class PowFunction implements MathFunction {
    public PowFunction() {
    }

    @Override
    public double evaluate(double[] args, int argCount) {
        return Math.pow(args[0], args[1]);
    }

    @Override
    public boolean isArgCountValid(int argCount) {
        return argCount == 2;
    }

    @Override
    public String toString() {
        return "pow(x, y)";
    }
}
