/*
 * Aligns two lists of items into two equal-length lists, where each position holds a paired item
 * or one item facing a null gap. diff hands the work to diffSegments. When both inputs have more
 * than ten items, diffSegments first peels off a leading run that the ItemComparer scores above
 * zero. It then fills a global-alignment score matrix of BoxMetrics cells over the reversed
 * remainders, with a fixed gap cost of 2. backtrack walks the resulting direction matrix from its
 * far corner to build the aligned pair and writes the number of paired positions into
 * matchCount[0].
 */
package com.belvovio.comparison.pdf.alignment;

import com.belvovio.comparison.internal.c.a.ms.a.U;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.pdf.diff.BoxMetrics;

public class DiffAligner<T>
{
    private final Handler handler;
    private final Context context;
    private final ScoreCell cell;
    private final ItemMatcher matcher;
    /**
     * Scores a left/right pair. The int result is added to the diagonal candidate, and a value
     * above zero counts as a match while the common prefix is trimmed.
     */
    private final ItemComparer comparer;
    private final boolean enabled;
    
    public DiffAligner(final ItemComparer comparer, final ItemMatcher matcher, final Handler handler, final Context context, final ScoreCell cell, final boolean enabled) {
        this.comparer = comparer;
        this.handler = handler;
        this.context = context;
        this.matcher = matcher;
        this.cell = cell;
        this.enabled = enabled;
    }
    
    // Aligns two sequences through a score matrix: 'D' pairs two items, 'L' keeps a left-only item, 'U' a right-only item.
    private GenericList<T>[] diffSegments(final GenericList<T> left, final GenericList<T> right, final int[] matchCount) {
        // Length of the leading run taken off before the matrix is built. It stays 0 when either
        // list has ten or fewer items, so small inputs go straight to the matrix.
        int prefixLength = 0;
        final GenericList[] result = new GenericList[2];
        final GenericList leftItems = new GenericList();
        leftItems.c(left);
        final GenericList rightItems = new GenericList();
        rightItems.c(right);
        // Prefix trimming needs more than ten items on both sides. For example, 12 and 12 items
        // whose first 3 pairs score above zero leave 9 and 9 for the matrix.
        if (leftItems.size() > 10 && rightItems.size() > 10) {
            result[0] = new GenericList();
            result[1] = new GenericList();
            int leftIndex = 0;
            int rightIndex = 0;
            // The run stops at the first pair scoring zero or below, or at the end of either list.
            while (leftIndex < leftItems.size() && rightIndex < rightItems.size() && this.comparer.invoke(leftItems.get_Item(leftIndex), rightItems.get_Item(rightIndex)) > 0) {
                ++prefixLength;
                ++leftIndex;
                ++rightIndex;
            }
            if (prefixLength > 0) {
                result[0].c(leftItems.cl(0, prefixLength));
                leftItems.removeRange(0, prefixLength);
                result[1].c(rightItems.cl(0, prefixLength));
                rightItems.removeRange(0, prefixLength);
            }
            // If one side is used up, the rest of the other side cannot pair with anything. The
            // empty side is padded with nulls to the same length and the matrix is skipped; if
            // both are empty, only the prefix is returned.
            if (leftItems.size() == 0 || rightItems.size() == 0) {
                if (leftItems.size() == 0 && rightItems.size() > 0) {
                    for (int i = 0; i < rightItems.size(); ++i) {
                        leftItems.addItem(null);
                    }
                }
                if (leftItems.size() > 0 && rightItems.size() == 0) {
                    for (int j = 0; j < leftItems.size(); ++j) {
                        rightItems.addItem(null);
                    }
                }
                result[0].c(leftItems);
                result[1].c(rightItems);
                // This adds to whatever matchCount[0] held on entry, because backtrack, which
                // resets it, is not called on this path.
                matchCount[0] += prefixLength;
                return (GenericList<T>[])result;
            }
        }
        // Each dimension is one larger than its list, so row 0 and column 0 can hold the all-gap
        // borders.
        final BoxMetrics[][] scores = new BoxMetrics[leftItems.size() + 1][rightItems.size() + 1];
        final char[][] directions = new char[leftItems.size() + 1][rightItems.size() + 1];
        final long[] leftGaps = new long[leftItems.size() + 1];
        final long[] rightGaps = new long[rightItems.size() + 1];
        // The matrix is filled over the reversed lists. backtrack starts from the last cell, so it
        // emits the original first items first and its output comes out in original order.
        leftItems.reverse();
        rightItems.reverse();
        if (leftItems.size() > 0 && rightItems.size() > 0) {
            this.matcher.matches(leftItems.get_Item(0), rightItems.get_Item(0));
        }
        for (int row = 0; row <= leftItems.size(); ++row) {
            for (int column = 0; column <= rightItems.size(); ++column) {
                scores[row][column] = new BoxMetrics();
            }
        }
        // Border cells cost 2 per gap, so scores[3][0] ends at -6. Their 'L' and 'U' directions
        // send backtrack straight toward [0][0] once it reaches row 0 or column 0.
        scores[0][0].setMask(0L);
        for (int row = 1; row < leftItems.size() + 1; ++row) {
            scores[row][0].setMask(scores[row - 1][0].getMask() + -2L);
            directions[row][0] = 'L';
            leftGaps[row] = 1L;
        }
        for (int column = 1; column < rightItems.size() + 1; ++column) {
            scores[0][column].setMask(scores[0][column - 1].getMask() + -2L);
            directions[0][column] = 'U';
            rightGaps[column] = 1L;
        }
        for (int row = 1; row <= leftItems.size(); ++row) {
            // Per-row flag, set once a 'D' cell lies directly under another 'D' cell in the
            // previous row. From then on, equal above/left ties in this row go to 'U'.
            boolean afterDiagonal = false;
            for (int column = 1; column <= rightItems.size(); ++column) {
                // Items are read at row-1 and column-1 because row 0 and column 0 are borders.
                final long matchScore = this.comparer.invoke(leftItems.get_Item(row - 1), rightItems.get_Item(column - 1));
                final long diagonalScore = scores[row - 1][column - 1].getMask() + matchScore;
                final long aboveScore = scores[row - 1][column].getMask() + -2L;
                final long leftScore = scores[row][column - 1].getMask() + -2L;
                // The cell keeps aB.max of the three candidates. With diagonal 4+3=7, above 5-2=3
                // and left 6-2=4, a stored 7 equals the diagonal candidate, so the cell gets 'D'.
                // The diagonal test runs first and therefore wins ties.
                scores[row][column].setMask(aB.max(diagonalScore, aB.max(aboveScore, leftScore)));
                if (scores[row][column].getMask() == diagonalScore) {
                    directions[row][column] = 'D';
                    // leftMargin is one more than the diagonal neighbour's value, counting
                    // diagonal steps chained along that diagonal. The above-only branch reads it.
                    scores[row][column].setLeftMargin(scores[row - 1][column - 1].getLeftMargin() + 1);
                    if (directions[row - 1][column] == 'D') {
                        afterDiagonal = true;
                    }
                }
                else if (aboveScore == leftScore) {
                    if (directions[row][column - 1] == 'D') {
                        directions[row][column] = 'U';
                    }
                    else if (!afterDiagonal) {
                        directions[row][column] = 'L';
                    }
                    else {
                        directions[row][column] = 'U';
                    }
                }
                else if (scores[row][column].getMask() == leftScore) {
                    directions[row][column] = 'U';
                }
                else if (scores[row][column].getMask() == aboveScore) {
                    // First override: the left neighbour's chain covers at least column-1 steps,
                    // e.g. a margin of 4 at column 5.
                    if (scores[row][column - 1].getLeftMargin() > 0 && scores[row - 1][column].getLeftMargin() == 0 && scores[row][column - 1].getLeftMargin() >= column - 1) {
                        directions[row][column] = 'U';
                    }
                    else if (scores[row][column - 1].getLeftMargin() > 0 && scores[row - 1][column].getLeftMargin() == 0) {
                        // Counts consecutive 'L' cells directly above in this column, stopping
                        // before row 0. For row 5 with 'L' at rows 4 and 3 but not 2, leftRun is
                        // 2, and the chain must exceed 2 to win 'U'.
                        int leftRun = 0;
                        int step = 1;
                        while (step < row && directions[row - step][column] == 'L') {
                            ++leftRun;
                            ++step;
                        }
                        if (scores[row][column - 1].getLeftMargin() > leftRun) {
                            directions[row][column] = 'U';
                        }
                        else {
                            directions[row][column] = 'L';
                        }
                    }
                    else {
                        directions[row][column] = 'L';
                    }
                }
            }
        }
        // backtrack resets matchCount[0] and counts the paired positions of the remainder; the
        // prefix length is added afterwards.
        final GenericList[] aligned = this.backtrack(directions, leftItems, rightItems, matchCount);
        // With a trimmed prefix, the aligned remainder goes after the prefix already placed in
        // result.
        if (prefixLength > 0) {
            result[0].c(aligned[0]);
            result[1].c(aligned[1]);
            matchCount[0] += prefixLength;
            return (GenericList<T>[])result;
        }
        return (GenericList<T>[])aligned;
    }
    
    /**
     * Walks from the last cell of directions back to [0][0]. 'D' emits both items and counts a
     * match, 'L' emits the left item against null, and 'U' emits null against the right item. Both
     * outputs grow in step, so they end equal in length. At the end it reverses left and right
     * again, undoing the reversal made before the matrix was filled.
     */
    private GenericList<T>[] backtrack(final char[][] directions, final GenericList<T> left, final GenericList<T> right, final int[] matchCount) {
        final int rows = f_2.o(directions, 2).getLength(0);
        final int columns = f_2.o(directions, 2).getLength(1);
        int row = rows - 1;
        int column = columns - 1;
        // This overwrites rather than adds, so any earlier value in matchCount[0] is discarded
        // here.
        matchCount[0] = 0;
        final GenericList leftAligned = new GenericList();
        final GenericList rightAligned = new GenericList();
        while (row > 0 || column > 0) {
            if (directions[row][column] == 'D') {
                ++matchCount[0];
                leftAligned.addItem(left.get_Item(row - 1));
                rightAligned.addItem(right.get_Item(column - 1));
                --row;
                --column;
            }
            else if (directions[row][column] == 'L') {
                leftAligned.addItem(left.get_Item(row - 1));
                rightAligned.addItem(null);
                --row;
            }
            else {
                if (directions[row][column] != 'U') {
                    continue;
                }
                leftAligned.addItem(null);
                rightAligned.addItem(right.get_Item(column - 1));
                --column;
            }
        }
        final GenericList[] result = new GenericList[2];
        result[0] = leftAligned;
        result[1] = rightAligned;
        left.reverse();
        right.reverse();
        return (GenericList<T>[])result;
    }
    
    /**
     * Public entry point; matchCount needs at least one element. The two returned lists are equal
     * in length, with null marking a gap on either side. matchCount[0] receives the pair count
     * including the prefix; on the path that skips the matrix, the prefix is added to the existing
     * value.
     */
    public GenericList<T>[] diff(final GenericList<T> left, final GenericList<T> right, final int[] matchCount) {
        return this.diffSegments(left, right, matchCount);
    }
    
    public abstract static class ItemComparer<T> extends U
    {
        /**
         * Returns the pair score used as the diagonal candidate. Prefix trimming treats any value
         * above zero as a match.
         */
        public abstract int invoke(final T p0, final T p1);
    }
    
    public abstract static class ItemMatcher<T> extends U
    {
        public abstract boolean matches(final T p0, final T p1);
    }
    
    public abstract static class ScoreCell<T> extends U
    {
    }
    
    public abstract static class Context<T> extends U
    {
    }
    
    public abstract static class Handler<T> extends U
    {
    }
}
