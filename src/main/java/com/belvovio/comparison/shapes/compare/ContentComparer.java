package com.belvovio.comparison.shapes.compare;

import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.elements2.model.ComparisonContext;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChartNode;
import com.belvovio.comparison.elements2.model.nodes.TableRowNode;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Compares two tables. Rows are aligned by their text; the cells of the aligned grid are listed
 * column by column, in the order the result table is filled. A row that only one table has faces
 * nulls, so its cells come out inserted or deleted. The grid's column widths and row heights are
 * stored on the target table, with and without the deleted rows.
 */
public class ContentComparer {
    public final List[] compareContent(ChartNode table1, ChartNode table2, CompareOptions options, ComparisonContext context) {
        final com.belvovio.comparison.common.ContentComparer comparer = new com.belvovio.comparison.common.ContentComparer(options);
        SequenceAligner<TableRowNode> aligner = new SequenceAligner<>(
                (a, b) -> comparer.compareContent(rowText(a), rowText(b), options.getWordPattern(),
                        options.getCharacterRanges(), true, 12, true),
                (a, b) -> Objects.equals(rowText(a), rowText(b)));
        List<List<TableRowNode>> rows = aligner.align(table1.getRows(), table2.getRows());
        int columns = Math.max(table1.getColumns().size(), table2.getColumns().size());

        List<ChangeGroup> cells1 = new ArrayList<ChangeGroup>();
        List<ChangeGroup> cells2 = new ArrayList<ChangeGroup>();
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows.get(0).size(); row++) {
                TableRowNode row1 = rows.get(0).get(row);
                TableRowNode row2 = rows.get(1).get(row);
                cells1.add(row1 == null ? null : cellOf(row1, column, context));
                cells2.add(row2 == null ? null : cellOf(row2, column, context));
            }
        }

        List<Double> widths = new ArrayList<Double>();
        for (int column = 0; column < columns; column++) {
            widths.add(column < table2.getColumns().size() ? table2.getColumns().get(column).getWidth() : table1.getColumns().get(column).getWidth());
        }
        List<Double> heights = new ArrayList<Double>();
        List<Double> heightsWithoutDeleted = new ArrayList<Double>();
        for (int row = 0; row < rows.get(0).size(); row++) {
            TableRowNode row2 = rows.get(1).get(row);
            heights.add(row2 != null ? row2.getHeight() : rows.get(0).get(row).getHeight());
            if (row2 != null) {
                heightsWithoutDeleted.add(row2.getHeight());
            }
        }
        table2.setCellLefts(widths);
        table2.setCellTops(heights);
        table2.setCellRights(widths);
        table2.setCellBottoms(heightsWithoutDeleted);
        return new List[]{cells1, cells2};
    }

    private static String rowText(TableRowNode row) {
        return row.getDisplayName().trim();
    }

    /**
     * A row shorter than the grid gets empty cells.
     */
    private static ChangeGroup cellOf(TableRowNode row, int column, ComparisonContext context) {
        return column < row.size() ? row.getCell(column) : context.createEmpty(ChangeType.NOT_MODIFIED);
    }
}
