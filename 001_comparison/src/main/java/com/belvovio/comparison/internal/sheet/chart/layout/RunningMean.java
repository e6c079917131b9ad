package com.belvovio.comparison.internal.sheet.chart.layout;

/**
 The running mean model.
 */
class RunningMean extends StatisticsBase {
    /**
     * n counts accumulated values and mu is their mean so far.
     */
    private int n = 0;
    private double mu = 0d;

    /**
     Initializes a new instance of the RunningMean class.
     @param bypassErrors If set to true bypass errors.
     @param includeZeros If set to true include zeros.
     */
    public RunningMean(boolean bypassErrors, boolean includeZeros) {
        super(bypassErrors, false, includeZeros);
    }

    /**
     Reset the model.
     @param xval The x value.
     @param yval The y value.
     */
    @Override
    public void reset(int xval, int yval) {
        n = 0;
        mu = 0d;
    }

    /**
     Gets calculation result.
     @return Calculation result.
     */
    @Override
    public ArrayItem getResult() {
        // With no accumulated values the result is a division-by-zero error.
        if (n < 1) return ErrorCode.DIV_ZERO;
        return new NumberArrayItem(mu);
    }

    /**
     Gets a value indicating whether the calculation is incremental.
     @return Always false for this model.
     */
    @Override
    protected boolean isIncremental() {
        return false;
    }

    /**
     Accumulates one value in the calculation.
     @return Error code or null.
     */
    @Override
    protected ArrayItem accumulateOne() {
        // This counts one value of zero: the mean is scaled by n/(n+1). With mu = 3 and n = 2 the
        // result is 2, the mean of 2, 4 and 0.
        if (n > 0 && mu != 0d) mu *= n / (double)(n + 1);
        n += 1;
        return null;
    }

    /**
     Accumulates many values in the calculation at once.
     @param nIn The number of values to accumulate.
     @return Error code or null.
     */
    @Override
    protected ArrayItem accumulateMany(int nIn) {
        // This counts nIn zeros at once, scaling the mean by n/(n+nIn).
        if (n > 0 && mu != 0d) mu *= n / (double)(n + nIn);
        n += nIn;
        return null;
    }

    /**
     Accumulates the specified value.
     @param v The value.
     @param retval Not used by this model.
     @return Error code or null.
     */
    @Override
    protected ArrayItem accumulate(double v, boolean retval) {
        n += 1;
        // Incremental mean: 2 then 4 gives mu = 2, then 2 + (4 - 2) / 2 = 3.
        mu += (v - mu) / n;
        return null;
    }

    /**
     Accumulates the specified x value with specified multiplier y.
     @param x The value.
     @param y The multiplier.
     @return Error code or null.
     */
    @Override
    protected ArrayItem accumulateWeighted(double x, int y) {
        // This counts x y times: the old mean gets weight n/(n+y) and x gets weight y/(n+y).
        mu = mu * ((double) n / (n + y)) + x * ((double) y / (n + y));
        n += y;
        return null;
    }
}
