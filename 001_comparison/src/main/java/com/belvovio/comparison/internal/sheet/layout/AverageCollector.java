/*
 * Accumulates a harmonic mean over positive values, fed one at a time or as one value with a
 * repeat count, and reports it through getAverage; reset clears the running count and reciprocal
 * sum and ignores its range arguments.
 */
package com.belvovio.comparison.internal.sheet.layout;

class AverageCollector extends StatisticsBase {
    private int n = 0;
    private double sum = 0.0;

    public AverageCollector() {
        super(false, false, false);
    }

    @Override
    public void reset(int from, int to) {
        n = 0;
        sum = 0.0;
    }

    // harmonic mean: count divided by the sum of reciprocals
    @Override
    public Result getAverage() {
        if (n < 1) {
            return BaseCopyTask.EMPTY;
        }
        return new ValueResult((double) n / sum);
    }

    @Override
    protected boolean isCumulative() {
        return false;
    }

    @Override
    protected Result emptyResult() {
        return BaseCopyTask.INVALID;
    }

    @Override
    protected Result emptyResultAt(int argc) {
        return BaseCopyTask.INVALID;
    }

    @Override
    protected Result accumulate(double value, boolean noSkip) {
        // Zero or negative input yields INVALID instead of being counted, which also keeps 1.0 /
        // value from dividing by zero.
        if (value <= 0.0) {
            return BaseCopyTask.INVALID;
        }
        ++n;
        sum += 1.0 / value;
        return null;
    }

    @Override
    protected Result accumulateCount(double value, int count) {
        if (value <= 0.0) {
            return BaseCopyTask.INVALID;
        }
        n += count;
        // Adds count reciprocals at once: value 4 with count 2 adds 2 to n and 0.5 to sum.
        sum += count / value;
        return null;
    }
}
