/*
 * Holds two ints ordered lexicographically: first decides and second breaks ties, and equals and
 * hashCode agree with that ordering.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.defaults.IntFormatter;

class IntPair implements Comparable {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int compareWith(IntPair other) {
        // For (1, 9) against (2, 0) the first values decide; for (1, 3) against (1, 5) the
        // comparison falls to the second values.
        return first != other.first
                ? IntFormatter.compare(first, other.first)
                : IntFormatter.compare(second, other.second);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IntPair)) return false;
        IntPair other = (IntPair) obj;
        return first == other.first && second == other.second;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + first;
        hash = hash * 31 + second;
        return hash;
    }

    @Override
    public int compareTo(Object other) {
        return compareWith((IntPair) other);
    }
}
