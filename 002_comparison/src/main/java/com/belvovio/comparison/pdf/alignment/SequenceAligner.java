/*
 * Computes a global alignment of two lists and returns it as two lists, with null where an element
 * has no partner. fillMatrix reverses both inputs in place, scores every prefix pair into a
 * BoxMetrics grid and records a direction character for each cell. It then hands the grid to
 * backtrack, which walks toward the origin, emits pairs and gaps, and reverses the inputs back.
 * Comparer supplies the pair scores and PairMatcher is told of each matched pair; the two filters,
 * together with PairMatcher's result, steer where gaps are emitted.
 */
package com.belvovio.comparison.pdf.alignment;

import com.belvovio.comparison.internal.c.a.ms.a.U;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.pdf.diff.BoxMetrics;

/// <summary>
/// Aligns two lists by filling a scoring matrix and backtracking through it.
/// </summary>
public class SequenceAligner<T> {

    /**
     * Callback types that callers subclass. A Comparer score is added on a diagonal step and each
     * gap costs 2, so a pair scoring below -4 can never win the diagonal.
     */
    public static abstract class Comparer<T> extends U { public abstract int invoke(T el1, T el2); }
    public static abstract class PairMatcher<T> extends U { public abstract boolean matchesPair(T el1, T el2); }
    public static abstract class LeftFilter<T> extends U { public abstract boolean invoke(T el); }
    public static abstract class RightFilter<T> extends U { public abstract boolean invoke(T el); }
    public static abstract class GapPolicy<T> extends U { public abstract boolean isGapAware(); }

    private final Comparer comparer;
    private final LeftFilter leftFilter;
    private final RightFilter rightFilter;
    private final PairMatcher pairMatcher;
    private final GapPolicy gapPolicy;
    /**
     * When true, a diagonal cell may continue the run of the diagonal cell above it; CharAligner,
     * FragmentAligner and PageAligner all pass false.
     */
    private final boolean allowSplitMatch;

    public SequenceAligner(Comparer comparer, PairMatcher pairMatcher,
                           LeftFilter leftFilter, RightFilter rightFilter, GapPolicy gapPolicy,
                           boolean allowSplitMatch)
    {
        this.comparer = comparer;
        this.leftFilter = leftFilter;
        this.rightFilter = rightFilter;
        this.pairMatcher = pairMatcher;
        this.gapPolicy = gapPolicy;
        this.allowSplitMatch = allowSplitMatch;
    }

    /**
     * commonCount must have at least one element. The caller's lists stay reversed for the whole
     * call and are put back only at the end of backtrack.
     */
    private GenericList<T> [] fillMatrix(GenericList<T> sourceList, GenericList<T> destinationList, int[] commonCount) {
        BoxMetrics[][] scoreMatrix;
        char[][] directionMatrix;
        long[] leftSideMask, rightSideMask;
        // Row and column 0 stand for the empty prefix, hence the extra slot in each dimension.
        // Cell [i][j] scores the first i source and first j destination elements of the reversed
        // lists.
        scoreMatrix = new BoxMetrics[sourceList.size() + 1][destinationList.size() + 1];
        directionMatrix = new char[sourceList.size() + 1][destinationList.size() + 1];
        leftSideMask = new long[sourceList.size() + 1];
        rightSideMask = new long[destinationList.size() + 1];

        boolean gapAware = gapPolicy.isGapAware();

        // The backtrack starts at the last cells and appends as it goes, so reversing first makes
        // its output come out in the original front-to-back order.
        sourceList.reverse();
        destinationList.reverse();

        int i, j;
        for (i = 0; i <= sourceList.size(); i++)
            for (j = 0; j <= destinationList.size(); j++)
                scoreMatrix[i][j] = new BoxMetrics();

        scoreMatrix[0][0].setMask(0); // 0 points for the 1st entry

        // initialize scoreMatrix
        // 1st Column
        for (i = 1; i < sourceList.size() + 1; i++) {
            // Border scores fall by 2 per element, so three source elements against nothing score
            // -6. Marking this column 'L' and the first row 'U' makes backtrack emit source-only
            // or destination-only steps on the borders.
            scoreMatrix[i][0].setMask(scoreMatrix[i - 1][0].getMask() - 2);
            directionMatrix[i][0] = 'L';
            leftSideMask[i] = 1;
        }
        // 1st Row
        for (j = 1; j < destinationList.size() + 1; j++) {
            scoreMatrix[0][j].setMask(scoreMatrix[0][j - 1].getMask() - 2);
            directionMatrix[0][j] = 'U';
            rightSideMask[j] = 1;
        }

        int currentRunLength = 0; // longest contiguous subsequence of aligned elements so far
        int minimumGap = 2;
        boolean inVerticalRun = false;
        long valueDiagonal, valueVertical, valueHorizontal;

        for (i = 1; i <= sourceList.size(); i++) {
            // inVerticalRun is cleared at the start of each source row; once a cell sets it, it
            // stays true for the rest of that row.
            inVerticalRun = false;

            for (j = 1; j <= destinationList.size(); j++) {
                // Example: with neighbours at 0 diagonally and -2 above and to the left, a pair
                // scoring 2 gives the cell 2 and a 'D'. A pair scoring -10 gives -10, so the cell
                // takes -4 from a gap instead.
                valueDiagonal = scoreMatrix[i - 1][j - 1].getMask() + comparer.invoke(sourceList.get_Item(i - 1), destinationList.get_Item(j - 1));
                valueVertical = scoreMatrix[i - 1][j].getMask() - minimumGap;
                valueHorizontal = scoreMatrix[i][j - 1].getMask() - minimumGap;
                scoreMatrix[i][j].setMask((long)Math.max(valueDiagonal, (long)Math.max(valueVertical, valueHorizontal)));

                // Ties between the diagonal and a gap value go to the diagonal, because this test
                // comes first.
                if (scoreMatrix[i][j].getMask() == valueDiagonal)
                {
                    directionMatrix[i][j] = 'D';
                    // LeftMargin holds the length of the diagonal run ending here and TopMargin
                    // the count of diagonal steps along the chain; both grow by one from the
                    // diagonal neighbour.
                    scoreMatrix[i][j].setLeftMargin(scoreMatrix[i - 1][j - 1].getLeftMargin() + 1);
                    scoreMatrix[i][j].setTopMargin(scoreMatrix[i - 1][j - 1].getTopMargin() + 1);

                    // With split matching, a diagonal cell below another diagonal cell takes that
                    // cell's run plus one when this is longer. One destination element can thus
                    // extend a run begun with the neighbouring source element.
                    if (allowSplitMatch && (directionMatrix[i - 1][j] == 'D'))
                    {
                        inVerticalRun = true; // the cell directly above is also a diagonal step
                        if (scoreMatrix[i - 1][j].getLeftMargin() + 1 > scoreMatrix[i][j].getLeftMargin())
                        {
                            scoreMatrix[i][j].setLeftMargin(scoreMatrix[i - 1][j].getLeftMargin() + 1);
                            scoreMatrix[i][j].setTopMargin(scoreMatrix[i - 1][j].getTopMargin() + 1);
                        }
                    }

                    if (scoreMatrix[i][j].getTopMargin() > currentRunLength)
                        currentRunLength = scoreMatrix[i][j].getTopMargin();
                }
                else // no exact agreement here
                {
                    // keep reporting how many running elements we've seen even if we didn't
                    // align this one:
                    scoreMatrix[i][j].setTopMargin(scoreMatrix[i - 1][j - 1].getTopMargin());
                    // in gap-aware mode, carry run lengths over from the left and upper neighbours:
                    if (gapAware)
                    {
                        // BottomMargin carries the left neighbour's run and RightMargin the upper
                        // neighbour's run. Each loses one per further non-diagonal cell that has
                        // no positive LeftMargin of its own. Example: a left neighbour ending a
                        // run of 3 gives 3 here and 2 in the next such cell.
                        if (scoreMatrix[i][j - 1].getLeftMargin() > 0)
                        {
                            scoreMatrix[i][j].setBottomMargin(scoreMatrix[i][j - 1].getLeftMargin());
                        }
                        else if (scoreMatrix[i][j - 1].getBottomMargin() > 0)
                        {
                            scoreMatrix[i][j].setBottomMargin(scoreMatrix[i][j - 1].getBottomMargin() - 1);
                        }
                        if (scoreMatrix[i - 1][j].getLeftMargin() > 0)
                        {
                            scoreMatrix[i][j].setRightMargin(scoreMatrix[i - 1][j].getLeftMargin());
                        }
                        else if (scoreMatrix[i - 1][j].getRightMargin() > 0)
                        {
                            scoreMatrix[i][j].setRightMargin(scoreMatrix[i - 1][j].getRightMargin() - 1);
                        }
                    }

                    // Runs are checked before scores: 'U' makes backtrack move to the left
                    // neighbour [i][j-1] and 'L' to the upper one [i-1][j]. The cell therefore
                    // points toward the neighbour with the longer live or carried run, even when
                    // that neighbour's gap value is lower. In gap-aware mode 'U' is also taken
                    // when the left neighbour's carried run beats the upper run, provided the row
                    // is in a vertical run, or the left cell points 'U' and this cell's TopMargin
                    // differs from currentRunLength.
                    if (((scoreMatrix[i - 1][j].getLeftMargin() < scoreMatrix[i][j - 1].getLeftMargin()) &&
                    (!gapAware)
                    )||
                        (
                            (scoreMatrix[i - 1][j].getLeftMargin() < scoreMatrix[i][j - 1].getLeftMargin()) &&
                                (gapAware) &&
                                (scoreMatrix[i - 1][j].getRightMargin() < scoreMatrix[i][j - 1].getLeftMargin())) ||
                        (gapAware &&
                                (scoreMatrix[i - 1][j].getLeftMargin() < scoreMatrix[i][j - 1].getBottomMargin()) &&
                                (
                                        (currentRunLength!=scoreMatrix[i][j].getTopMargin()) &&
                                        (directionMatrix[i][j - 1]=='U'))) ||
                                    (gapAware &&
                                            (scoreMatrix[i - 1][j].getLeftMargin() < scoreMatrix[i][j - 1].getBottomMargin()) &&
                                            (
                                                    (inVerticalRun)))) {
                        directionMatrix[i][j] = 'U';
                    } else if (
                        ((scoreMatrix[i - 1][j].getLeftMargin() > scoreMatrix[i][j - 1].getLeftMargin())) ||
                            ((gapAware) && (scoreMatrix[i - 1][j].getRightMargin() > scoreMatrix[i][j - 1].getLeftMargin())) ||
                                ((directionMatrix[i - 1][j] == 'U') && (directionMatrix[i][j - 1] == 'L'))
                            ) {
                        directionMatrix[i][j] = 'L';
                    } else {
                        // Only when no run rule applies do the gap scores choose. On a tie 'L' is
                        // taken unless the row is in a vertical run or the left neighbour is
                        // diagonal. The cell holds the larger gap value, so one of the two later
                        // tests always holds and every inner cell gets a direction.
                        if (valueVertical == valueHorizontal) {
                            if (!inVerticalRun && (directionMatrix[i][j - 1] != 'D')) {
                                directionMatrix[i][j] = 'L';
                            } else {
                                directionMatrix[i][j] = 'U';
                            }
                        } else if (scoreMatrix[i][j].getMask() == valueVertical) {
                            directionMatrix[i][j] = 'L';
                        } else if (scoreMatrix[i][j].getMask() == valueHorizontal) {
                            directionMatrix[i][j] = 'U';
                        }

                    }
                }
            }
        }//end for each source element

        return backtrack(directionMatrix, sourceList, destinationList, commonCount);
    }

    private GenericList<T> [] backtrack(char[][] directionMatrix, GenericList<T> sourceList, GenericList<T> destinationList, int[] commonCount) {
        int i = f_2.o(directionMatrix, 2).getLength(0) - 1;
        int j = f_2.o(directionMatrix, 2).getLength(1) - 1;
        // Reset here and raised once per diagonal step, so it ends as the number of matched pairs.
        commonCount[0] = 0;
        GenericList<T> resultList1, resultList2;
        resultList1 = new GenericList<T>();
        resultList2 = new GenericList<T>();

        // PairMatcher is called once before the walk, so a caller that records state from pairs
        // has it even if the first step is a gap. Its result is ignored here.
        if ((sourceList.size() > 0) && (destinationList.size() > 0))
        {
            pairMatcher.matchesPair(sourceList.get_Item(i - 1), destinationList.get_Item(j - 1));
        }
        // guard holds the PairMatcher result for the latest diagonal step and starts true.
        boolean guard = true;
        while ((i > 0) || (j > 0))
        {
            if (directionMatrix[i][j] == 'D')
            {
                commonCount[0]++; // bump by one
                resultList1.addItem(sourceList.get_Item(i - 1));
                resultList2.addItem(destinationList.get_Item(j - 1));
                // The pair reported here becomes the reference the filters are checked against on
                // the gap steps that follow.
                guard = pairMatcher.matchesPair(sourceList.get_Item(i - 1), destinationList.get_Item(j - 1));
                i--;
                j--;
            }
            else // direction is not Diagonal
            {
                if ((i > 0) && (j > 0))
                {
                    // The direction is followed when the guard holds and both current elements
                    // pass their filters, or when neither passes. Example: if the source element
                    // passes and the destination element fails, and the next source element also
                    // passes, the source element is emitted against a gap first, keeping the walk
                    // on the filtered page.
                    if ((guard && leftFilter.invoke(sourceList.get_Item(i - 1)) && rightFilter.invoke(destinationList.get_Item(j - 1))) ||
                            (!leftFilter.invoke(sourceList.get_Item(i - 1)) && !rightFilter.invoke(destinationList.get_Item(j - 1))))
                    {
                        if (directionMatrix[i][j] == 'L')
                        {
                            resultList1.addItem(sourceList.get_Item(i - 1));
                            resultList2.addItem(null);
                            i--;
                        }
                        else if (directionMatrix[i][j] == 'U')
                        {
                            resultList1.addItem(null);
                            resultList2.addItem(destinationList.get_Item(j - 1));
                            j--;
                        }

                    }
                    else if (leftFilter.invoke(sourceList.get_Item(i - 1)) && ((i - 2) >= 0) && (leftFilter.invoke(sourceList.get_Item(i - 2))))
                    {
                        resultList1.addItem(sourceList.get_Item(i - 1));
                        resultList2.addItem(null);
                        i--;
                    }
                    else if (!leftFilter.invoke(sourceList.get_Item(i - 1)) && rightFilter.invoke(destinationList.get_Item(j - 1)))
                    {
                        resultList1.addItem(null);
                        resultList2.addItem(destinationList.get_Item(j - 1));
                        j--;
                    }
                    else
                    {
                        if (directionMatrix[i][j] == 'L')
                        {
                            resultList1.addItem(sourceList.get_Item(i - 1));
                            resultList2.addItem(null);
                            i--;
                        }
                        else if (directionMatrix[i][j] == 'U')
                        {
                            resultList1.addItem(null);
                            resultList2.addItem(destinationList.get_Item(j - 1));
                            j--;
                        }
                    }
                }
                else
                {
                    // On a border only one list has elements left, and the border directions 'L'
                    // or 'U' drain it.
                    if (directionMatrix[i][j] == 'L')
                    {
                        resultList1.addItem(sourceList.get_Item(i - 1));
                        resultList2.addItem(null);
                        i--;
                    }
                    else if (directionMatrix[i][j] == 'U')
                    {
                        resultList1.addItem(null);
                        resultList2.addItem(destinationList.get_Item(j - 1));
                        j--;
                    }
                }
            }
        } // end while still in matrix

        GenericList<T>[] result = new GenericList[2];
        result[0] = resultList1;
        result[1] = resultList2;

        // restore the original order of the input lists
        sourceList.reverse();
        // This undoes the reversal in fillMatrix, so callers see their lists in the original order
        // again.
        destinationList.reverse();

        return result;
    }

    /// <summary>
    /// Aligns the two lists. commonCount[0] receives the number of matched pairs;
    /// the two returned lists have equal length and hold null where a gap was inserted.
    /// </summary>
    public GenericList<T>[] align(GenericList<T> sourceList, GenericList<T> destinationList, int[] commonCount) {
        return fillMatrix(sourceList, destinationList, commonCount);
    }
}
