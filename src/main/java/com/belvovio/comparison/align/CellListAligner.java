/*
 * Aligns two sequences of cell lists by handing SequenceAligner a content-based ordering and an
 * equals-based equality test. AlignCellLists stores the optional column selections in fields, and
 * alignAllCellLists stores the options. compareCellLists reads both on every comparison the
 * aligner makes. For each side it joins the cell texts into one string, either from the selected
 * indexes only or from every cell, and compares the two strings through ContentComparer.
 */
package com.belvovio.comparison.align;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.exceptions.AlignmentException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.model.TableCell;

import java.util.List;

public class CellListAligner {

    /**
     * Set by alignAllCellLists before the aligner is built, and read on every compareCellLists
     * call; a later call on the same instance replaces it.
     */
    private CompareOptions compareOptions;
    /**
     * Selections stored by AlignCellLists; when either one is set, only the listed cell indexes
     * feed the comparison text.
     */
    private int[] selected1;
    private int[] selected2;

    private <T/*List<TableCell>*/> int compareCellLists(T deletedCells, T insertedCells) {
        ContentComparer comparer = new ContentComparer(compareOptions);

        // A non-zero class-name comparison decides the order without looking at any text.
        int cl = comparer.compareByClassName(deletedCells, insertedCells);
        if (cl != 0) {
            return cl;
        }

        // Both sides come from e.j with List.class; a null result means that side contributes no
        // text below.
        List<TableCell> left = com.belvovio.comparison.internal.c.a.b.d.e.j(deletedCells, List.class);
        List<TableCell> right = com.belvovio.comparison.internal.c.a.b.d.e.j(insertedCells, List.class);
        // The selection path needs both lists present and at least one selection array set;
        // otherwise every cell's full text is used.
        if (BoolUtils.allTrue(left != null, right != null, selected1 != null || selected2 != null)) {
            String deleted, inserted;

            // joinSelected appends the cell value of each row whose index appears in the
            // selection, each followed by a space.
            deleted = ComparisonUtils.joinSelected(selected1, left);
            deleted = StringHelper.RZ(deleted);
            inserted = ComparisonUtils.joinSelected(selected2, right);
            inserted = StringHelper.RZ(inserted);

            return comparer.compareContent(deleted, inserted, compareOptions.getWordPattern(), compareOptions.getCharacterRanges(), true, 12, true);
        }

        // for deleted rows
        String deleted = "";
        if (left != null) {
            for (TableCell deletedCell : left) {
                // Full texts are joined in order through StringHelper.ae with a single-space
                // separator; a null list leaves its side at the initial value.
                deleted = StringHelper.ae(deleted, " ", deletedCell.getFullText());
            }
        }

        String inserted = "";
        if (right != null) {
            for (TableCell insertedCell : right) {
                inserted = StringHelper.ae(inserted, " ", insertedCell.getFullText());
            }
        }

        deleted = StringHelper.RZ(deleted);
        inserted = StringHelper.RZ(inserted);

        // The call and flags match the selection path, so the two paths differ only in which text
        // is compared.
        return comparer.compareContent(deleted, inserted, compareOptions.getWordPattern(), compareOptions.getCharacterRanges(), true, 12, true);
    }

    /**
     * The selections must be stored before aligning because compareCellLists reads them; any
     * failure is logged and rethrown as AlignmentException.
     */
    public final List<List<TableCell>>[] AlignCellLists(List<List<TableCell>> cellLists1, List<List<TableCell>> cellLists2, CompareOptions options, int[] selected1, int[] selected2) {
        this.selected1 = selected1;
        this.selected2 = selected2;

        try {
            return this.alignAllCellLists(cellLists1, cellLists2, options);
        } catch (Exception e) {
            ComparisonLogger.error(e, "5b760fabae4c - Fatal error in Aligner, ");
            throw new AlignmentException("Error occurred in align document's CellList");
        }
    }


    /**
     * SequenceAligner uses this as its equality test; for lists, equals compares element by
     * element.
     */
    public final <T /*List<TableCell>*/> boolean equalElements(T o1, T o2) {
        return o1.equals(o2);
    }

    public final List<List<TableCell>>[] alignAllCellLists(List<List<TableCell>> cellLists1, List<List<TableCell>> cellLists2, CompareOptions options) {
        compareOptions = options;
        SequenceAligner<List<TableCell>> aligner = new SequenceAligner<>(this::compareCellLists, this::equalElements);
        // The collection returned by align is copied into an array of cell-list lists.
        return aligner.align(cellLists1, cellLists2).toArray(new List[0]);
    }

}
