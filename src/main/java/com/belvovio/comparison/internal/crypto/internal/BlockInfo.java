/*
 * Holds two ints, stored from lastIndex and length, and an int array; getValues returns that same
 * array rather than a copy.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class BlockInfo {
    private int first;
    private int second;
    private int[] values;

    public BlockInfo(int lastIndex, int length, int[] parameterValues) {
        this.first = lastIndex;
        this.second = length;
        this.values = parameterValues;

    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    public final int[] getValues() {
        return values;
    }
}
