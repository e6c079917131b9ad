/*
 * Folds each input, truncated to int, into one running total through IntegerMath.combine and
 * reports the total as a number item. A zero input returns the empty boolean item without touching
 * the total.
 */
package com.belvovio.comparison.internal.sheet.layout;

class IntegerAccumulator extends StatisticsBase {
    /**
     * Cleared only by resetTotal.
     */
    private int total = 0;

    public IntegerAccumulator() {
        super(false, true, false);
    }

    @Override
    public void resetTotal(int i, int j) {
        this.total = 0;
    }

    @Override
    protected boolean acceptsInput() {
        return true;
    }

    @Override
    protected ArrayItem emptyResult() {
        return BooleanArrayItem.EMPTY;
    }

    @Override
    protected ArrayItem emptyResultAt(int i) {
        return BooleanArrayItem.EMPTY;
    }

    @Override
    protected ArrayItem addValue(double value, boolean flag) {
        // The cast truncates toward zero, so 0.9 counts as zero here.
        int intValue = (int) value;
        if (intValue == 0) {
            return BooleanArrayItem.EMPTY;
        }
        this.total = IntegerMath.combine(this.total, intValue);
        return null;
    }

    @Override
    protected ArrayItem addRepeated(double value, int count) {
        int intValue = (int) value;
        if (intValue == 0) {
            return BooleanArrayItem.EMPTY;
        }
        // A count of 3 combines three times; a count of 1, 0 or below combines once.
        if (count > 1) {
            do {
                this.total = IntegerMath.combine(this.total, intValue);
                count--;
            } while (count != 0);
        } else {
            this.total = IntegerMath.combine(this.total, intValue);
        }
        return null;
    }

    @Override
    public ArrayItem toResult() {
        return new NumberArrayItem(this.total);
    }
}
