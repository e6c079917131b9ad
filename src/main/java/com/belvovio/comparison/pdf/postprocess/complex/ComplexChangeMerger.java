package com.belvovio.comparison.pdf.postprocess.complex;

import com.belvovio.comparison.align.RowComparer;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.postprocess.ChangeHelper;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Folds the per-document table lists of a multi-document comparison into one list, merging left
 * to right (see ChangeHelper.mergeLists). Tables modified on either side are merged row by row.
 */
public class ComplexChangeMerger {
    public final List<ComplexChange> merge(List<List<ComplexChange>> lists, CoordinateCalculator context) {
        return ChangeHelper.mergeLists(lists, (left, right) -> mergeModified(left, right, context));
    }

    /** A new MODIFIED table of both tables' rows merged, on the left table's page. */
    private static ComplexChange mergeModified(ComplexChange left, ComplexChange right, CoordinateCalculator context) {
        List<List<TableCell>> rows = new RowComparer().compareRows(left.getRows(), right.getRows(), context);
        List<List<TableCell>> columns = new ArrayList<List<TableCell>>();
        for (int c = 0; c < (rows.isEmpty() ? 0 : rows.get(0).size()); c++) {
            List<TableCell> column = new ArrayList<TableCell>();
            for (List<TableCell> row : rows) {
                column.add(row.get(c));
            }
            columns.add(column);
        }
        ComplexChange table = context.createTable();
        table.setCells(columns);
        table.setPageIndex(left.getPageIndex());
        table.setChangeType(ChangeType.MODIFIED);
        return table;
    }
}
