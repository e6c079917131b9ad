/*
 * Expands a matrix of per-position difference codes into two parallel cell lists of equal length,
 * one for each document, and consumes the left and right input cells in order. A matched position
 * takes one cell from each side. An insertion or deletion puts null on the missing side. An "e"
 * position adds a fresh ADDED cell to both sides.
 */
package com.belvovio.comparison.align;

import com.belvovio.comparison.common.exceptions.AlignmentException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class CellsAligner {
    /**
     * Wraps buildAlignedCells so that any failure is logged and rethrown as AlignmentException.
     */
    public final List<TableCell>[] align(String[][] differences, List<TableCell> left, List<TableCell> right, CoordinateCalculator elementFactory) {

        try {
            return buildAlignedCells(differences, left, right, elementFactory);
        } catch (Exception e) {
            ComparisonLogger.error(e, "2eb5d806102e - Fatal error in Cells Aligner");
            throw new AlignmentException("Error occurred in align document's cells");
        }
    }

    public final List<TableCell>[] buildAlignedCells(String[][] differences, List<TableCell> left, List<TableCell> right, CoordinateCalculator elementFactory) {
        if (differences != null) {

            // Slot 0 collects left-side cells and slot 1 right-side cells; every handled code adds
            // to both, so the two lists stay the same length.
            List<TableCell>[] aligned = new ArrayList[2];

            aligned[0] = new ArrayList<>();
            aligned[1] = new ArrayList<>();

            int leftIndex = 0;
            int rightIndex = 0;
            // The matrix is walked column by column, visiting every row's entry for that column;
            // differences needs at least one row, and every row needs at least as many entries as
            // the first.
            for (int column = 0; column < differences[0].length; column++) {
                for (String[] difference : differences) {
                    // Example: the entries null, "i", "d" give left [L0, null, L1] and right [R0,
                    // R1, null].
                    if (difference[column] == null) {
                        aligned[0].add(left.get(leftIndex));
                        leftIndex++;
                        aligned[1].add(right.get(rightIndex));
                        rightIndex++;
                    } else if ("i".equals(difference[column])) {
                        aligned[0].add(null);
                        aligned[1].add(right.get(rightIndex));
                        rightIndex++;
                    } else if ("d".equals(difference[column])) {
                        aligned[0].add(left.get(leftIndex));
                        leftIndex++;
                        aligned[1].add(null);
                    } else if ("e".equals(difference[column])) {
                        TableCell leftCell = elementFactory.createCell();
                        TableCell rightCell = elementFactory.createCell();

                        leftCell.setChangeType(ChangeType.ADDED);
                        rightCell.setChangeType(ChangeType.ADDED);

                        aligned[0].add(leftCell);
                        aligned[1].add(rightCell);
                    }
                }
            }
            return aligned;
        }
        // With no differences, the result is an array whose two slots are null.
        return new ArrayList[2];
    }
}
