/*
 * Describes a window over the inclusive index range openStart..openEnd, with a marker one position
 * outside each end, two int score arrays sized to the range, and a used flag. Every field has a
 * public setter, so the link between the markers and the array length set by the constructor holds
 * only until a setter changes one of them. Equality and hashing compare the arrays by content.
 */
package com.belvovio.comparison.options;

import java.util.Arrays;
import java.util.Objects;

public final class DiffWindow {

    private int start;
    private int startMarker;
    private int endMarker;
    private int[] forwardScores;
    private int[] backwardScores;
    private boolean used;

    public DiffWindow(int openStart, int openEnd) {
        setStart(openStart);
        setStartMarker(openStart - 1);
        setEndMarker(openEnd + 1);
        setUsed(false);
        // The length is inclusive: openStart 3 and openEnd 7 give 5 slots, with markers at 2 and
        // 8. If openEnd equals openStart - 1, the arrays are empty; any smaller openEnd throws
        // NegativeArraySizeException.
        int newLength = ((openEnd) - (openStart)) + 1;
        setForwardScores(new int[newLength]);
        setBackwardScores(new int[newLength]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiffWindow that = (DiffWindow) o;
        return start == that.getStart() &&
                startMarker == that.getStartMarker() &&
                endMarker == that.getEndMarker() &&
                used == that.isUsed() &&
                Arrays.equals(forwardScores, that.getForwardScores()) &&
                Arrays.equals(backwardScores, that.getBackwardScores());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode keeps the hash consistent with the content-based Arrays.equals in
        // equals, so changing a window held in a hash set changes its hash.
        int result = Objects.hash(getStart(), getStartMarker(), getEndMarker(), isUsed());
        result = 31 * result + Arrays.hashCode(getForwardScores());
        result = 31 * result + Arrays.hashCode(getBackwardScores());
        return result;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStartMarker() {
        return startMarker;
    }

    public void setStartMarker(int startMarker) {
        this.startMarker = startMarker;
    }

    public int getEndMarker() {
        return endMarker;
    }

    public void setEndMarker(int endMarker) {
        this.endMarker = endMarker;
    }

    /**
     * Returns the live array, so writes through it change this window's scores.
     */
    public int[] getForwardScores() {
        return forwardScores;
    }

    public void setForwardScores(int[] forwardScores) {
        this.forwardScores = forwardScores;
    }

    public int[] getBackwardScores() {
        return backwardScores;
    }

    public void setBackwardScores(int[] backwardScores) {
        this.backwardScores = backwardScores;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
