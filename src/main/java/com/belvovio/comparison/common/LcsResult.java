package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.runtime.StringUtil;

import java.util.Objects;

/**
 * Holder for an LCS search result.
 *
 * <p>The {@link #valid} flag reports whether {@code indexA}/{@code indexB}
 * describe a found common block.</p>
 */
public final class LcsResult {
    /** Length of the common block. */
    private int length = 0;

    /** Start index of the matched block inside the first sequence. */
    private int indexA = 0;

    /** Start index of the matched block inside the second sequence. */
    private int indexB = 0;

    /** {@code true} when a common block was found, otherwise {@code false}. */
    private boolean valid = false;

    /**
     * Equality uses all four fields, including valid, and matches hashCode below.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        LcsResult that = (LcsResult) other;
        return length == that.length && indexA == that.indexA && indexB == that.indexB && valid == that.valid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(length, indexA, indexB, valid);
    }

    @Override
    public String toString() {
        // Indices and length are printed only for a found block. Any invalid result prints the
        // same fixed text.
        if (valid) {
            return StringUtil.format("LCS ({0}, {1} x{2})", indexA, indexB, length);
        }
        return "LCS (-)";
    }
}
