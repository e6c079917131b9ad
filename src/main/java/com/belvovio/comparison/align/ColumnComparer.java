/*
 * Merges two already aligned lists of table cells into one list, walking both with a pair of
 * cursors. Each step looks at the change types of the current pair. Inserted pairs and differing
 * pairs go to ChangeHelper. A modified pair becomes a new cell whose blocks ParagraphMerger
 * merges. A pair with the same type keeps the first list's cell. Whatever is left in either list
 * after the walk is appended as it is.
 */
package com.belvovio.comparison.align;

import com.belvovio.comparison.common.exceptions.DocumentComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.postprocess.ChangeHelper;
import com.belvovio.comparison.merge.paragraphs.ParagraphMerger;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class ColumnComparer {

    /**
     * Set by compareColumns and used by mergeModifiedColumn to create the merged cell.
     */
    private CoordinateCalculator elementFactory;

    public final List<TableCell> compareColumns(List<TableCell> columns1, List<TableCell> columns2, CoordinateCalculator elementFactory) {
        try {
            this.elementFactory = elementFactory;
            return this.mergeColumns(columns1, columns2);
        } catch (Exception e) {
            ComparisonLogger.error(e, "a21d09cfaadf - Fatal error in MultiCompareColumns");
            throw new DocumentComparisonException("Error occurred in multi comparing PDF documents", e);
        }
    }

    private List<TableCell> mergeColumns(List<TableCell> columns1, List<TableCell> columns2) {
        List<TableCell> result = new ArrayList<>();
        // Cursors into columns1 and columns2, held in an array so that ChangeHelper can advance
        // them; the loop ends only if each pass moves at least one cursor.
        int[] indexes = {0, 0};
        while (indexes[0] < columns1.size() && indexes[1] < columns2.size()) {
            if (ChangeHelper.hasChangeType(columns1.get(indexes[0]), columns2.get(indexes[1]), ChangeType.INSERTED)) {
                ChangeHelper.addInsertedPair(columns1.get(indexes[0]), columns2.get(indexes[1]), indexes, result);
            } else if (ChangeHelper.hasChangeType(columns1.get(indexes[0]), columns2.get(indexes[1]), ChangeType.MODIFIED)) {
                result.add(
                        mergeModifiedColumn(columns1.get(indexes[0]), columns2.get(indexes[1]))
                );
                indexes[0]++;
                indexes[1]++;
            } else if (ChangeHelper.hasSameChangeType(columns1.get(indexes[0]), columns2.get(indexes[1]))) {
                result.add(columns1.get(indexes[0]));
                indexes[0]++;
                indexes[1]++;
            } else { // diff, delete
                ChangeHelper.addDeletedPair(columns1.get(indexes[0]), columns2.get(indexes[1]), indexes, result);
            }
        }
        // The loop exits once one list is used up, so at most one tail remains; for example, sizes
        // 3 and 2 stopping at cursors 2 and 2 append columns1[2].
        appendRemainingColumns(columns1, columns2, result, indexes);
        return result;
    }

    /**
     * The merged cell takes column1's bounds only, gets its blocks from merging both columns'
     * block lists passed as a two-entry list, and is always marked MODIFIED.
     */
    private TableCell mergeModifiedColumn(TableCell column1, TableCell column2) {
        List<List<Block>> details = new ArrayList<>();
        details.add(column1.getBlocks());
        details.add(column2.getBlocks());

        ParagraphMerger merger = new ParagraphMerger();
        TableCell result = elementFactory.createCell();
        result.setBounds(column1.getBounds());
        result.setBlocks(merger.mergeParagraphs(details, elementFactory));

        result.setChangeType(ChangeType.MODIFIED);
        return result;
    }

    private static void appendRemainingColumns(List<TableCell> columns1, List<TableCell> columns2, List<TableCell> result, int[] indexes) {
        if (columns1.size() > indexes[0]) {
            for (int i = indexes[0]; i < columns1.size(); i++) {
                result.add(columns1.get(i));
            }
        } else {
            if (columns2.size() > indexes[1]) {
                for (int i = indexes[1]; i < columns2.size(); i++) {
                    result.add(columns2.get(i));
                }
            }
        }
    }
}
