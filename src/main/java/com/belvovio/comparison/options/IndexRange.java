/*
 * Describes one inclusive span of indices by its first index and the positions on either side,
 * plus a used flag and two int arrays with one slot per index. The constructor derives every field
 * from the two bounds. Equality and hashing use the array contents rather than array identity.
 */
package com.belvovio.comparison.options;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds an inclusive range of indices, the positions just before and
 * after it, and a value and a count array with one slot per index.
 */
public final class IndexRange {

    /**
     * For example, with 3 and 5, before is 2, after is 6 and both arrays have length 3. The end
     * index is kept only as after minus one. An endIndex of startIndex minus one gives empty
     * arrays, and anything lower throws NegativeArraySizeException.
     */
    public IndexRange(int startIndex, int endIndex) {
        setStart(startIndex);
        setBefore(startIndex - 1);
        setAfter(endIndex + 1);
        setUsed(false);

        int length = endIndex - startIndex + 1;
        setValues(new int[length]);
        setCounts(new int[length]);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IndexRange that = (IndexRange) o;
        return start == that.start &&
                before == that.before &&
                after == that.after &&
                used == that.used &&
                Arrays.equals(values, that.values) &&
                Arrays.equals(counts, that.counts);
    }

    /**
     * Mixes in the array contents the same way equals compares them, so equal ranges get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        int result = Objects.hash(start, before, after, used);
        result = 31 * result + Arrays.hashCode(values);
        result = 31 * result + Arrays.hashCode(counts);
        return result;
    }

    public int getStart() {
        return start;
    }
    public void setStart(int mStartIndex) {
        start = mStartIndex;
    }

    public int getBefore() {
        return before;
    }
    public void setBefore(int mStartIndex) {
        before = mStartIndex;
    }

    public int getAfter() {
        return after;
    }
    public void setAfter(int mStartIndex) {
        after = mStartIndex;
    }

    /**
     * Returns the stored array itself, so a caller's writes change this range and its hash.
     */
    public int[] getValues() {
        return values;
    }
    public void setValues(int[] mValues) {
        values = mValues;
    }

    public int[] getCounts() {
        return counts;
    }
    public void setCounts(int[] mCounts) {
        counts = mCounts;
    }

    public boolean isUsed() {
        return used;
    }
    public void setUsed(boolean mUsed) {
        used = mUsed;
    }

    private int start;
    private int before;
    private int after;
    private boolean used;

    private int[] values, counts;
}
