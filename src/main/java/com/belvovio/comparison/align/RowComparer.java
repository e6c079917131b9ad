/*
 * Merges two aligned lists of table rows into one list, then pads every row to the length of the
 * longest. Rows are judged by the change types of their cells, and a row counts as one type only
 * when every cell has that type. A row that is wholly INSERTED on either side is taken on its own.
 * A pair with MODIFIED on either side is merged cell by cell through ColumnComparer. A pair with
 * equal types keeps the first row, and any other pair goes to handleDeleted. compareRows sets
 * elementFactory, which is passed on to ColumnComparer.
 */
package com.belvovio.comparison.align;

import com.belvovio.comparison.common.exceptions.DocumentComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.elements.CellElement;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class RowComparer {

    private CoordinateCalculator elementFactory;

    /**
     * Failures are logged and rethrown as DocumentComparisonException with the original cause
     * attached.
     */
    public final List<List<TableCell>> compareRows(List<List<TableCell>> rows1, List<List<TableCell>> rows2, CoordinateCalculator elementFactory) {
        try {
            this.elementFactory = elementFactory;
            return this.mergeRows(rows1, rows2);
        } catch (Exception e) {
            ComparisonLogger.error(e, "ce35b115c81a - Fatal error in MultiCompareColumns");
            throw new DocumentComparisonException("Error occurred in multi comparing PDF documents", e);
        }
    }

    private List<List<TableCell>> mergeRows(List<List<TableCell>> rows1, List<List<TableCell>> rows2) {

        List<List<TableCell>> result = new ArrayList<>();
        // Cursors into rows1 and rows2; every branch below advances at least one of them, so the
        // loop always ends.
        int[] indexes = {0, 0};

        while (indexes[0] < rows1.size() && indexes[1] < rows2.size()) {
            // An empty row passes allHaveType for any type, so it is handled here as inserted.
            if (allHaveType(rows1.get(indexes[0]), ChangeType.INSERTED) || allHaveType(rows2.get(indexes[1]), ChangeType.INSERTED)) {
                handleInserted(rows1.get(indexes[0]), rows2.get(indexes[1]), indexes, result);
            } else if (rowChangeType(rows1.get(indexes[0])) == ChangeType.MODIFIED || rowChangeType(rows2.get(indexes[1])) == ChangeType.MODIFIED) {
                result.add(mergeCellRow(rows1.get(indexes[0]), rows2.get(indexes[1])));
                indexes[0]++;
                indexes[1]++;
            } else {
                if (sameChangeType(rows1.get(indexes[0]), rows2.get(indexes[1]))) {
                    result.add(rows1.get(indexes[0]));
                    indexes[0]++;
                    indexes[1]++;
                } else {
                    handleDeleted(rows1.get(indexes[0]), rows2.get(indexes[1]), indexes, result);
                }
            }
        }
        // At most one list still has rows here; those rows are appended before padding.
        appendRemainingRows(rows1, rows2, indexes, result);
        return padRows(result);
    }

    /**
     * Returns true for an empty row, because no cell can fail the check.
     */
    private static boolean allHaveType(List<TableCell> row, ChangeType changeType) {
        for (TableCell cell : row) {
            if (cell.getChangeType() != changeType) {
                return false;
            }
        }
        return true;
    }

    /**
     * This is called only when at least one row is wholly INSERTED, so one branch always runs, and
     * only the cursor of each row added moves. For example, if row1 is all INSERTED and row2 is
     * not, row1 is added, only cursor 0 moves, and row2 waits for the next pass.
     */
    private static void handleInserted(List<TableCell> row1, List<TableCell> row2, int[] indexes, List<List<TableCell>> result) {
        if (allHaveType(row1, ChangeType.INSERTED) && allHaveType(row2, ChangeType.INSERTED)) {
            result.add(row1);
            result.add(row2);
            indexes[0]++;
            indexes[1]++;
        } else if (allHaveType(row1, ChangeType.INSERTED) && !allHaveType(row2, ChangeType.INSERTED)) {
            result.add(row1);
            indexes[0]++;
        } else if (!allHaveType(row1, ChangeType.INSERTED) && allHaveType(row2, ChangeType.INSERTED)) {
            result.add(row2);
            indexes[1]++;
        }
    }

    private List<TableCell> mergeCellRow(List<TableCell> row1, List<TableCell> row2) {
        ColumnComparer comparer = new ColumnComparer();
        return comparer.compareColumns(row1, row2, elementFactory);
    }

    private static boolean sameChangeType(List<TableCell> row1, List<TableCell> row2) {
        ChangeType changeType1 = rowChangeType(row1);
        ChangeType changeType2 = rowChangeType(row2);
        return changeType1 == changeType2;
    }

    /**
     * In a non-empty row, at most one type can match every cell, so the enum order does not change
     * the answer; for example, DELETED, DELETED gives DELETED and DELETED, INSERTED gives
     * MODIFIED.
     */
    private static ChangeType rowChangeType(List<TableCell> row) {
        if (!row.isEmpty()) {
            for (ChangeType type : ChangeType.values()) {
                if (allHaveType(row, type)) {
                    return type;
                }
            }
            return ChangeType.MODIFIED;
        }
        // Reached only for an empty row.
        return ChangeType.NOT_MODIFIED;
    }

    /**
     * row1 is checked first. Whichever row is entirely DELETED is kept, and both indexes advance,
     * so the other row of the pair is not added. With neither, row1 stands for both.
     */
    private static void handleDeleted(List<TableCell> row1, List<TableCell> row2, int[] indexes, List<List<TableCell>> result) {
        if (allHaveType(row1, ChangeType.DELETED)) {
            result.add(row1);
            indexes[0]++;
            indexes[1]++;
        } else if (allHaveType(row2, ChangeType.DELETED)) {
            result.add(row2);
            indexes[0]++;
            indexes[1]++;
        } else {
            result.add(row1);
            indexes[0]++;
            indexes[1]++;
        }
    }

    /**
     * The tail of rows1 is taken whenever it has one; the tail of rows2 is checked only otherwise.
     */
    private static void appendRemainingRows(List<List<TableCell>> rows1, List<List<TableCell>> rows2, int[] indexes, List<List<TableCell>> result) {
        if (rows1.size() > indexes[0]) {
            for (int i = indexes[0]; i < rows1.size(); i++) {
                result.add(rows1.get(i));
            }
        } else {
            if (rows2.size() > indexes[1]) {
                for (int i = indexes[1]; i < rows2.size(); i++) {
                    result.add(rows2.get(i));
                }
            }
        }
    }

    /**
     * Rows already at the longest length are reused as they are. Shorter rows are copied and
     * filled with new CellElements that take the bounds of the row's last cell; for example,
     * lengths 3 and 1 give the second row two added cells with the bounds of its single cell.
     */
    private List<List<TableCell>> padRows (List<List<TableCell>> rows) {
        List<List<TableCell>> paddedList = new ArrayList<>();
        int maxRowLength = maxRowLength(rows);
        for (List<TableCell> row : rows) {
            if (row.size() == maxRowLength) {
                paddedList.add(row);
            } else {
                List<TableCell> expandedList = new ArrayList<>(row);
                for (int i = expandedList.size(); i < maxRowLength; i++) {
                    expandedList.add(new CellElement(row.get(row.size() -1).getBounds()));
                }
                paddedList.add(expandedList);
            }
        }
        return paddedList;
    }

    /**
     * Returns 0 for an empty list of rows.
     */
    private static int maxRowLength(List<List<TableCell>> rows) {
        int max = 0;

        for (List<TableCell> row : rows) {
            if (row.size() > max) {
                max = row.size();
            }
        }

        return max;
    }
}
