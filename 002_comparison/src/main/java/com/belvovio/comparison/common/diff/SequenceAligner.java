/*
 * Aligns two sequences so that matching items sit at the same index, with null filling each gap.
 * Leading items that the ItemEquality callback accepts are copied across unchanged. The rest is
 * scored in a Needleman-Wunsch matrix that uses the ItemScore callback and a fixed gap penalty.
 * traceback then walks the direction matrix back from the last cell to emit the aligned pairs. The
 * public align method only forwards to alignSequences, and both returned lists always have equal
 * length.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.B;
import com.belvovio.comparison.internal.c.a.ms.a.U;
import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;

/// <summary>
/// Class which contains methods to align sequences applying Needleman-Wunsch algorithm
/// </summary>
/// <typeparam name="T">Type of compared items</typeparam>
public class SequenceAligner<T> {

    /// <summary>
    /// Class for comparing items
    /// </summary>
    public abstract static class ItemEquality<T> extends U {

        /**
         * Used only to count the common leading items; items after the first unequal pair are
         * compared by score alone.
         */
        public abstract boolean isEqual(T a, T b);
    }

    /// <summary>
    /// Class for comparing items and gets score of current comparing
    /// </summary>
    public abstract static class ItemScore<T> extends U {

        /**
         * Returns the score added when two items are aligned with each other. The highest total
         * wins, and this score competes against two gap penalties of -2 each.
         */
        public abstract int invoke(T a, T b);
    }

    /**
     * Both callbacks are set once in the constructor and shared by every align call on this
     * instance.
     */
    private final ItemScore scorer;
    private final ItemEquality equality;

    /// <summary>
    /// Constructor for class SequenceAligner
    /// </summary>
    /// <param name="scoring">Delegate for item score</param>
    /// <param name="equality">Delegate for items comparing</param>
    public SequenceAligner(SequenceAligner.ItemScore scoring, SequenceAligner.ItemEquality equality) {
        ItemScore tempVar = scoring;
        scorer = tempVar;
        ItemEquality tempVar2 = equality;
        this.equality = tempVar2;
    }

    /// <summary>
    /// Method for sequences alignment
    /// </summary>
    /// <param name="first">Array of compared items from source string</param>
    /// <param name="second">ArrayList of compared items from target string</param>
    /// <returns>Array of ArrayList containing aligned source and target sequences</returns>
    private GenericList<T>[] alignSequences(h<T> first, h<T> second) {
        // Counts the leading items that equality accepts pairwise. These bypass the matrix, which
        // shrinks it by prefix rows and columns.
        int prefix = 0;
        GenericList[] result = new GenericList[2];

        GenericList<T> sourceParts = new GenericList<>();
        // Working lists that the prefix step trims and the padding step may extend.
        sourceParts.c(first);

        GenericList<T> targetParts = new GenericList<>();
        targetParts.c(second);

        result[0] = new GenericList<>();
        result[1] = new GenericList<>();

        while ((prefix < sourceParts.size()) && (prefix < targetParts.size()) &&
                equality.isEqual(sourceParts.get_Item(prefix), targetParts.get_Item(prefix))) {
            prefix++;
        }

        if (prefix > 0) {
            result[0].c(sourceParts.cl(0, prefix));
            sourceParts.removeRange(0, prefix);

            result[1].c(targetParts.cl(0, prefix));
            targetParts.removeRange(0, prefix);
        }

        // When one side is used up, the other side's remaining items are paired with nulls. For
        // example, source [a] and target [a, b, c] give prefix 1, so source is padded to [null,
        // null] against [b, c]. If both sides are empty, nothing is padded.
        if ((sourceParts.size() == 0) || (targetParts.size() == 0)) {
            if ((sourceParts.size() == 0) && (targetParts.size() > 0)) {
                for (int i = 0; i < targetParts.size(); i++) {
                    sourceParts.addItem(null);
                }
            }
            if ((sourceParts.size() > 0) && (targetParts.size() == 0)) {
                for (int i = 0; i < sourceParts.size(); i++) {
                    targetParts.addItem(null);
                }
            }
            result[0].c(sourceParts);
            result[1].c(targetParts);
            return result;
        }

        // Both matrices are (n+1) by (m+1), where row i and column j stand for the first i source
        // items and the first j target items of the trimmed lists.
        long[][] scores = new long[sourceParts.size() + 1][targetParts.size() + 1];
        ComparisonLogger.debug("Created matrix for Needleman-Wunsch algorithm");

        char[][] traces = new char[sourceParts.size() + 1][targetParts.size() + 1];
        ComparisonLogger.debug("Created a traceback-matrix for Needleman-Wunsch algorithm");

        char value;
        long diagonal, right, bottom;
        // Every gap costs -2, so the border cells read 0, -2, -4 and so on, and aligning k items
        // against nothing scores -2k.
        final int gapPenalty = -2;

        scores[0][0] = 0;
        ComparisonLogger.debug("Filling zero column with index L for traceback matrix");
        for (int i = 1; i < sourceParts.size() + 1; i++) {
            scores[i][0] = scores[i - 1][0] + gapPenalty;
            // L marks column zero because from any cell (i, 0) only source items remain, each
            // paired with a gap.
            traces[i][0] = 'L';
        }
        ComparisonLogger.debug("Zero column was filled");
        ComparisonLogger.debug("Filling zero row with index U for traceback matrix");
        for (int j = 1; j < targetParts.size() + 1; j++) {
            scores[0][j] = scores[0][j - 1] + gapPenalty;
            // U marks row zero because only target items remain there, each paired with a gap.
            traces[0][j] = 'U';
        }
        ComparisonLogger.debug("Zero row was filled");
        ComparisonLogger.debug("Filling Needleman-Wunsch matrix");
        for (int i = 1; i <= sourceParts.size(); i++) {
            for (int j = 1; j <= targetParts.size(); j++) {
                ComparisonLogger.debug("Calculating diagonal coefficient for current position in matrix");
                // diagonal pairs source item i-1 with target item j-1. right pairs that source
                // item with a gap, and bottom pairs that target item with a gap.
                diagonal = scores[i - 1][j - 1] + scorer.invoke(sourceParts.get_Item(i - 1), targetParts.get_Item(j - 1));
                ComparisonLogger.debug("Calculating right coefficient for current position in matrix");
                right = scores[i - 1][j] + gapPenalty;
                ComparisonLogger.debug("Calculating bottom coefficient for current position in matrix");
                bottom = scores[i][j - 1] + gapPenalty;
                ComparisonLogger.debug("Calculating coefficient for current position in matrix");
                value = 'D';
                scores[i][j] = aB.max(diagonal, aB.max(right, bottom));
                // Ties prefer L, then U, then D. If the pair at cell (1,1) scores -4, then
                // diagonal, right and bottom all equal -4 and the cell is marked L, so a gap wins
                // over a weak match of equal cost.
                if (scores[i][j] == right) {
                    ComparisonLogger.debug("index for current traceback matrix position is L");
                    value = 'L';
                } else if (scores[i][j] == bottom) {
                    ComparisonLogger.debug("index for current traceback matrix position is U");
                    value = 'U';
                } else if (scores[i][j] == diagonal) {
                    ComparisonLogger.debug("index for current traceback matrix position is D");
                }
                traces[i][j] = value;
            }
        }

        // traceback receives the trimmed lists, so its indices refer to the items after the
        // prefix.
        GenericList[] tracedParts = traceback(traces, sourceParts, targetParts);
        // With a prefix, the traced pairs are appended after the copied leading items; without
        // one, the traced lists are returned as they are.
        if (prefix > 0) {
            result[0].c(tracedParts[0]);
            result[1].c(tracedParts[1]);
            return result;
        } else {
            return tracedParts;
        }
    }

    /// <summary>
    /// Method for traceback matrix which contains information about item alignment
    /// </summary>
    /// <param name="traces">Traceback matrix</param>
    /// <param name="first">Array of compared items from source string</param>
    /// <param name="second">ArrayList of compared items from target string</param>
    /// <returns>Array of ArrayList containing aligned source and target sequences</returns>
    private GenericList<T>[] traceback(char[][] traces, h<T> first, h<T> second) {
        ComparisonLogger.debug("Getting row length of traceback matrix");
        // The walk starts at the last cell, where row and col act as the remaining source and
        // target counts, and row - 1 and col - 1 index the current items.
        int row = f_2.o(traces, 2).getLength(0) - 1;
        ComparisonLogger.debug("Getting column length of traceback matrix");
        int col = f_2.o(traces, 2).getLength(1) - 1;

        GenericList<T> sourceParts = new GenericList<>();
        GenericList<T> targetParts = new GenericList<>();

        // Runs until both indices reach zero, so cell (0,0) is never read. Once one index is zero,
        // the border marks steer the walk along the edge.
        while (row > 0 | col > 0) {
            ComparisonLogger.debug("Tracing back matrix");
            // Each step emits one aligned pair and moves to the cell that produced the score: D
            // consumes an item from each side, L consumes only a source item, and U consumes only
            // a target item.
            switch (traces[row][col]) {
                case 'D':
                    sourceParts.addItem(first.get_Item(row - 1));
                    targetParts.addItem(second.get_Item(col - 1));
                    ComparisonLogger.debug("Current index is D. Match was found");
                    row--;
                    col--;
                    break;
                case 'L':
                    sourceParts.addItem(first.get_Item(row - 1));
                    targetParts.addItem(null);
                    ComparisonLogger.debug("Current index is L. Source component was deleted");
                    row--;
                    break;
                case 'U':
                    sourceParts.addItem(null);
                    targetParts.addItem(second.get_Item(col - 1));
                    ComparisonLogger.debug("Current index is U. Target component was added");
                    col--;
                    break;
                default:
                    // Reached only for a cell holding none of the three marks. The error message
                    // is localized, and en-US is used when the obtained culture is not supported.
                    com.belvovio.comparison.internal.c.a.ms.a.d.b culture =
                            com.belvovio.comparison.internal.c.a.ms.a.j.c.aHF().aDZ();
                    if (!SupportedLocales.isCultureSupported(culture)) {
                        ComparisonLogger.warn("current culture is not supported, set default culture");
                        culture = new com.belvovio.comparison.internal.c.a.ms.a.d.b("en-US");
                    }
                    ComparisonLocalizationManager manager = new ComparisonLocalizationManager();
                    throw new B(manager.getString("INCORRECT.VALUE", culture));
            }
        }

        GenericList[] parts = new GenericList[2];
        ComparisonLogger.debug("Reversing array of source components");
        // Pairs were collected from the end backwards, so both lists are reversed to restore
        // source order.
        sourceParts.reverse();
        ComparisonLogger.debug("Reversing array of target components");
        targetParts.reverse();

        parts[0] = sourceParts;
        parts[1] = targetParts;
        return parts;
    }

    /**
     * Public entry point. Null entries in the returned lists mark gaps, and the two lists share
     * one length.
     */
    public GenericList<T>[] align(h<T> first, h<T> second) {
        return alignSequences(first, second);
    }
}
