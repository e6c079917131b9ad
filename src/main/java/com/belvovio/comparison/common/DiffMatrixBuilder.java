/*
 * Builds a grid with one row per entry of left[0] and one column per entry of right[0], then marks
 * whole rows and whole columns from the null slots of two aligned list pairs. A null in a pair's
 * first list gives "i" and a null in its second gives "d". Rows are marked before columns, and
 * cells that are never marked stay null.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.engine.core.platform.system.ObjectUtils;

import java.util.List;

/**
 * Builds a matrix of change marks ("i", "d", or "e" when both apply) for rows and columns.
 */
public class DiffMatrixBuilder {

    private static <TC, TR> void markRowChanges(final List<TC>[] left, final List<TR>[] right, final String[][] matrix) {
        // left[1] must be at least as long as left[0]; a slot null in both lists is marked "i"
        // only.
        for (int i = 0; i < left[0].size(); i++) {
            if (ObjectUtils.equals(left[0].get(i), null)) {
                fillRow(matrix, i, right[0], "i");
            } else if (ObjectUtils.equals(left[1].get(i), null)) {
                fillRow(matrix, i, right[0], "d");
            }
        }
    }

    private static <TR> void fillRow(final String[][] matrix, final int i, final List<TR> right, final String act) {
        for (int j = 0; j < right.size(); j++) {
            // If the row pass set "i" and the column pass brings "d", the cell becomes "e"; the
            // same mark arriving twice stays unchanged.
            matrix[i][j] = matrix[i][j] != null && !act.equals(matrix[i][j]) ? "e" : act;
        }
    }

    private static <TC, TR> void markColumnChanges(final List<TC>[] left, final List<TR>[] right, final String[][] matrix) {
        for (int i = 0; i < right[0].size(); i++) {
            if (ObjectUtils.equals(right[0].get(i), null)) {
                fillColumn(matrix, i, left[0], "i");
            } else if (ObjectUtils.equals(right[1].get(i), null)) {
                fillColumn(matrix, i, left[0], "d");
            }
        }
    }

    private static <TC> void fillColumn(final String[][] matrix, final int j, final List<TC> left, final String act) {
        for (int i = 0; i < left.size(); i++) {
            matrix[i][j] = matrix[i][j] != null && !act.equals(matrix[i][j]) ? "e" : act;
        }
    }

    public final <TC, TR> String[][] buildChangeMatrix(final List<TC>[] left, final List<TR>[] right) {
        final String[][] matrix = new String[left[0].size()][right[0].size()];
        markRowChanges(left, right, matrix);
        markColumnChanges(left, right, matrix);
        return matrix;
    }


}
