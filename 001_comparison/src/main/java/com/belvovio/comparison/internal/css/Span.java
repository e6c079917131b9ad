/*
 * Half-open integer interval [start, end) that supports overlap and containment tests, shifting
 * and subtraction, and compares by value through equals and hashCode.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;

final class Span {
    private int start;
    private int end;
    /**
     * Shared zero-length span at 0.
     */
    static Span EMPTY = new Span(0, 0);

    Span(int start, int end) {
        this.end = end;
        this.start = start;
    }

    /**
     * Span from 0 to the length left after the offset; for example, a total of 50 and an offset of
     * 20 give [0, 30).
     */
    static Span fromRange(StyleUtils utils) throws Exception {
        return new Span(0, utils.getTotalLength() - utils.getOffset());
    }

    static Span fromBounds(StyleUtils utils) throws Exception {
        return new Span(utils.getStartIndex(), utils.getEndIndex());
    }

    final int getStart() {
        return this.start;
    }

    final int getEnd() {
        return this.end;
    }

    final int length() {
        return this.end - this.start;
    }

    final int getStartPos() {
        return this.start;
    }

    final int getStartIndex() {
        return this.start;
    }

    final int getEndPos() {
        return this.end;
    }

    final boolean isEmpty() {
        return this.end == this.start;
    }

    /**
     * Strict test, so spans that only touch, such as [0,3) and [3,5), do not overlap.
     */
    private boolean overlaps(Span other) {
        return this.start < other.end && this.end > other.start;
    }

    /**
     * True when this span lies within other, not the reverse; equal spans count.
     */
    final boolean contains(Span other) {
        return other.start <= this.start && this.end <= other.end;
    }

    final Span shift(int i) {
        return new Span(this.start + i, this.end + i);
    }

    /**
     * Removes each listed span from this one in turn, splitting pieces that straddle it and
     * keeping the rest. Example: [0,10) minus [3,5) and [7,8) gives [0,3), [5,7) and [8,10). An
     * empty list returns this span alone.
     */
    final ArrayList<Span> subtract(ArrayList<Span> list) {
        ArrayList result;
        ListUtil.add(result = new ArrayList(), (Span) this);

        for (Span removed : (ArrayList<Span>) list) {
            ArrayList remaining = new ArrayList<>();
            for (Span item : (ArrayList<Span>) result) {
                Span piece;
                if ((piece = ((Span) item)).overlaps((Span) removed)) {
                    if (removed.start > piece.start) {
                        ListUtil.add(remaining, new Span(piece.start, removed.start));
                    }

                    if (removed.end < piece.end) {
                        ListUtil.add(remaining, new Span(removed.end, piece.end));
                    }
                } else {
                    ListUtil.add(remaining, piece);
                }
            }

            result = remaining;
        }

        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Span)) {
            return false;
        }
        Span other = (Span) obj;
        return other.start == this.start && other.end == this.end;
    }

    @Override
    public final int hashCode() {
        // Combines both bounds, so spans that are equal under equals share a hash.
        return this.start * 397 ^ this.end;
    }
}
