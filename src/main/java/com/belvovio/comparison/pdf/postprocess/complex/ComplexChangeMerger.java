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
 * to right. Tables modified on either side are merged row by row.
 */
public class ComplexChangeMerger {
    private CoordinateCalculator context;

    public final List<ComplexChange> merge(List<List<ComplexChange>> lists, CoordinateCalculator context) {
        this.context = context;
        List<ComplexChange> result = lists.isEmpty() ? new ArrayList<ComplexChange>() : lists.get(0);
        for (int i = 1; i < lists.size(); i++) {
            result = mergeTwoLists(result, lists.get(i));
        }
        return result;
    }

    private List<ComplexChange> mergeTwoLists(List<ComplexChange> list1, List<ComplexChange> list2) {
        List<ComplexChange> merged = new ArrayList<ComplexChange>();
        int[] indices = new int[] { 0, 0 };
        while (indices[0] < list1.size() && indices[1] < list2.size()) {
            ComplexChange left = list1.get(indices[0]);
            ComplexChange right = list2.get(indices[1]);
            if (ChangeHelper.hasChangeType(left, right, ChangeType.INSERTED)) {
                ChangeHelper.addInsertedPair(left, right, indices, merged);
            } else if (ChangeHelper.hasChangeType(left, right, ChangeType.MODIFIED)) {
                merged.add(mergeModified(left, right));
                indices[0]++;
                indices[1]++;
            } else if (ChangeHelper.hasSameChangeType(left, right)) {
                merged.add(left);
                indices[0]++;
                indices[1]++;
            } else {
                ChangeHelper.addDeletedPair(left, right, indices, merged);
            }
        }
        ChangeHelper.appendRemainder(list1, list2, merged, indices);
        return merged;
    }

    /** A new MODIFIED table of both tables' rows merged, on the left table's page. */
    private ComplexChange mergeModified(ComplexChange left, ComplexChange right) {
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
