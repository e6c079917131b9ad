/*
 * Context subclass that reports it is not counting, returns its stored count and does nothing when
 * loading finishes.
 */
package com.belvovio.comparison.internal.layout5;

final class FormulaCounter extends DocumentContext2 {
    private int count;

    /**
     * @return Always false.
     */
    @Override
    protected boolean isCounting() {
        return false;
    }

    @Override
    protected int getCount() {
        return count;
    }

    @Override
    protected void finishLoad() {
    }
}
