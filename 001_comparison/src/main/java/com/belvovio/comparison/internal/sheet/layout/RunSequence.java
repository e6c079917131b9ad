/*
 * Keeps Run objects in a raw ArrayList ordered by startRow; insertSorted also orders runs by
 * startColumn within one row. The lookup methods scan from the front and stop once a run starts
 * past the target row, so they rely on that order. removeMatched lets each run consume a location,
 * drops runs that are fully consumed and moves shrunk multi-row runs forward to keep the order.
 * Both insert methods place a run by binary search on startRow.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;

class RunSequence extends ArrayList
{
    /**
     * Checks if {@link RunSequence}
     * contains specified run
     */
    boolean containsMatch(Cursor location, int runId)
    {
        for (int k = 0; k < size(); k++)
        {
            Run run = (Run) get(k);
            // An endRow of -1 means no upper bound, so every run is checked. Otherwise the sort
            // order lets the scan stop early.
            if (location.endRow != -1 && run.startRow > location.endRow)
                break;

            if (run.contains(location, runId))
                return true;
        }

        // When no run matches, this is still true for a single-row location directly after runId;
        // for example, runId 4 with rows 5..5 gives true.
        return runId + 1 == location.startRow && location.endRow == location.startRow;
    }

    /**
     * Checks if any {@link Run} represented by
     * {@link RunSequence} contains specified row and column
     */
    boolean matchesAt(int row, int column, Options context)
    {
        for (int k = 0; k < size(); k++)
        {
            Run run = (Run) get(k);
            if (run.startRow > row)
                break;

            if (run.containsCell(row, column, context))
                return true;
            else if (run.singleRow)
            {
                // Single-row runs are checked in column order, so a run starting right of
                // context.startColumn ends the scan.
                if (run.startColumn > context.startColumn)
                    break;
            }
        }

        // A startColumn of -1 means there is no column range, so the adjacency rule below cannot
        // apply.
        if (context.startColumn == -1)
            return false;

        // This mirrors the row rule for columns: column 7 with a context range of 8..8 gives true.
        return column + 1 == context.startColumn && context.startColumn == context.endColumn;
    }

    /**
     * Remove specified run.
     */
    void removeMatched(Cursor location, Options context)
    {
        for (int k = 0; k < size(); k++)
        {
            Run r = (Run) get(k);
            if (r.startRow > location.startRow)
                break;
            int rstart = r.startRow;
            // A true result from consume means the run was used up. It is removed, and k-- stops
            // the following run from being skipped.
            if (!r.consume(location, context))
            {
                if (r.singleRow)
                {
                    if (r.startColumn > context.startColumn)
                        break;
                }
                else
                {
                    // If consume moved a multi-row run's start down, the run is moved before the
                    // first later run that starts at or after its new row. Adding at w before
                    // removing k keeps w valid because w > k. For example, starts [1,2,3] with the
                    // first run becoming 3 give [2,3,3], and k-- revisits the run now at k.
                    if (rstart < r.startRow && k != size() - 1)
                    {
                        //move position
                        int w = k + 1;
                        for (; w < size(); w++)
                        {
                            Run next = (Run) get(w);
                            if (r.startRow <= next.startRow)
                                break;
                        }
                        if (w != k + 1)
                        {
                            this.add(w, r);
                            this.remove(k--);
                        }
                    }
                }
            }
            else
                this.remove(k--);
        }
    }

    /**
     * Inserts {@link Run} at the sorted position
     */
    void insertSorted(int rowOffset, int columnOffset, Run run)
    {
        // This is a binary search on startRow. On an equal row, an equal column inserts right
        // after the probed run, a larger column walks forward past smaller same-row columns, and a
        // smaller column walks back past larger ones.
        int right = size() - 1;
        int left = 0;
        int currentIndex = 0;
        Run currentRun = null;

        while (left <= right)
        {
            currentIndex = (right + left) / 2;

            currentRun = (Run) get(currentIndex);
            if (currentRun.startRow == rowOffset)
            {
                if (currentRun.startColumn == columnOffset)
                    this.add(currentIndex + 1, run);
                else if (currentRun.startColumn < columnOffset)
                {
                    currentIndex++;
                    for (; currentIndex < size(); currentIndex++)
                    {
                        Run next = (Run) get(currentIndex);
                        if (next.startRow == rowOffset && next.startColumn < columnOffset)
                            continue;
                        break;
                    }
                    this.add(currentIndex, run);
                }
                else
                {
                    currentIndex--;
                    for (; currentIndex >= 0; currentIndex--)
                    {
                        Run prev = (Run) get(currentIndex);
                        if (prev.startRow == rowOffset && prev.startColumn > columnOffset)
                            continue;
                        break;
                    }
                    this.add(currentIndex + 1, run);
                }
                return;
            }
            else if (rowOffset > currentRun.startRow)
                left = currentIndex + 1;
            else
                right = currentIndex - 1;
        }
        // After a miss, currentIndex is the last probed slot. It is moved one step right when that
        // run starts on an earlier row. An empty list inserts at 0.
        if (currentRun != null && currentRun.startRow < rowOffset)
            currentIndex++;
        this.add(currentIndex, run);
    }

    /**
     * Inserts {@link Run} at the sorted position
     */
    void addSorted(Run run)
    {
        // Only startRow is compared. A run whose row is already present goes right after the
        // probed equal-row run, which need not be the last one of that row.
        int offset = run.startRow;
        int right = size() - 1;
        int left = 0;
        int currentIndex = 0;
        Run currentRun = null;

        while (left <= right)
        {
            currentIndex = (right + left) / 2;

            currentRun = (Run) get(currentIndex);
            if (currentRun.startRow == offset)
            {
                this.add(currentIndex + 1, run);
                return;
            }
            else if (offset > currentRun.startRow)
                left = currentIndex + 1;
            else
                right = currentIndex - 1;
        }
        if (currentRun != null && currentRun.startRow < offset)
            currentIndex++;
        this.add(currentIndex, run);
    }
}
