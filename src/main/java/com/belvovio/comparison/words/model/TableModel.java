package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.ChangeUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.external.engine.base.system.collections.generic.Queue;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.internal.css.TableStyleInfo;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.enums.CellMerge;
import com.belvovio.comparison.words.api.styles.FormatOptions;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.model.nodes.TableGroup;
import com.belvovio.comparison.words.api.nodes.TableRow;
import com.belvovio.comparison.words.adapters.TableFormatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model
 */
public class TableModel extends ChangeNodeList implements com.belvovio.comparison.words.api.nodes.Table {

    private final FieldNode source;

    private String cachedText;

    private TableGroup[] columns;

    private FormatOptions owner;

    private int leftIndex;

    private int columnIndex;

    private int rowCount;

    private int columnCount;

    private List<Object> properties;

    /**
     * Create table model
     *
     * @param source Table data
     */
    public TableModel(final FieldNode source) {
        super(source);
        this.source = source;
        this.setStyle(new TableFormatAdapter(source));
    }

    @Override
    public final FormatOptions getWrappedNode() {
        return this.owner;
    }

    @Override
    public final void setStyle(final FormatOptions value) {
        this.owner = value;
    }

    @Override
    public final TableRow[] getRows() {
        final Queue<TableRow> rows = new Queue<>();

        for (int i = 0; i < this.source.getRows().getCount(); i++) {
            rows.enqueue(new com.belvovio.comparison.words.model.TableRow(this.source.getRows().get(i)));
        }

        return (TableRow[]) rows.toArray(new TableRow[0]);
    }

    @Override
    public final TableGroup[] getColumns() {
        if (this.columns == null) {
            this.columns = buildColumns();
        }

        return this.columns;
    }

    @Override
    public String getText() {
        if (this.cachedText == null) {
            this.cachedText = buildText();
        }

        return this.cachedText;
    }

    @Override
    public final int getRowIndex() {
        return this.leftIndex;
    }

    @Override
    public final void setRowIndex(final int value) {
        this.leftIndex = value;
    }

    @Override
    public final int getColumnIndex() {
        return this.columnIndex;
    }

    @Override
    public final void setColumnIndex(final int value) {
        this.columnIndex = value;
    }

    @Override
    public final int getRowCount() {
        return this.rowCount;
    }

    @Override
    public final void setRowCount(final int value) {
        this.rowCount = value;
    }

    @Override
    public final int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public final void setColumnCount(final int value) {
        this.columnCount = value;
    }

    @Override
    public final List<Object> getProperties() {
        return this.properties;
    }

    @Override
    public final void setProperties(final List<Object> value) {
        this.properties = value;
    }

    /**
     * Build text for table
     *
     * @return Text of table
     */
    private String buildText() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.getRows().length; i++) {
            builder.append(this.getRows()[i].getText());
            builder.append(" ");
        }
        return ChangeUtils.collapseDoubleSpaces(StringUtil.replace(builder.toString(),
                "\u0007",
                " "));
    }

    /**
     * Build columns list for table
     *
     * @return Table columns list
     */
    private TableGroup[] buildColumns() {
        try {
            final double[][] widths = new double[this.maxCellCount()][];
            for (int i = 0; i < widths.length; i++) {
                widths[i] = new double[this.source.getRows().getCount()];
            }

            int j = 0;
            for (final TableStyleInfo row : this.source.getRows()) {
                int k = 0;
                for (final RenderContext cell : row.getCells()) {
                    widths[k][j] = cell.getCellFormat().getWidth();
                    k++;
                }

                j++;
            }

            final Queue<TableGroup> columns = new Queue<>();
            @SuppressWarnings("unchecked")
            final ArrayList<Cell>[] lines = new ArrayList[this.maxCellCount()];
            final int[] cellNum = new int[this.source.getRows().getCount()];
            for (int x = 0; x < lines.length; x++) {
                lines[x] = new ArrayList<>();
                for (int y = 0; y < this.source.getRows().getCount(); y++) {
                    final int[] tmpY = new int[]{
                            y
                    };
                    final int[] tmpX = new int[]{
                            x
                    };
                    fillCell(widths,
                            tmpY,
                            tmpX,
                            lines,
                            cellNum);
                    y = tmpY[0];
                    x = tmpX[0];
                }
            }

            for (final List<Cell> line : lines) {
                columns.enqueue(new ColumnItem(line));
            }

            return (TableGroup[]) columns.toArray(new TableGroup[0]);
        } catch (Exception e) {
            ComparisonLogger.error(e,
                    "1f02d43e76bb");
            throw new com.belvovio.comparison.common.exceptions.AlignmentException();
        }
    }

    /**
     * Fill table cell
     *
     * @param widths   Columns widths
     * @param x        Current row index
     * @param y        Current column index
     * @param lines    Cells per column
     * @param cellNums Processed cells count per row
     */
    private void fillCell(final double[][] widths, final int[] x,
                          final int[] y, final List<Cell>[] lines, final int[] cellNums) {
        if ((int) widths[y[0]][x[0]] == 0) {
            try {
                lines[y[0]].add(new CellItem(ChangeType.NONE));
            } catch (Exception e) {
                ComparisonLogger.error(e,
                        "3621a12c5dde");
                throw new ComparisonException(e);
            }

            lines[y[0]].get(lines[y[0]].size() - 1)
                    .setMerge(CellMerge.PREVIOUS);
        } else if (cellNums[x[0]] < this.source.getRows().get(x[0])
                .getCells().getCount()) {
            lines[y[0]].add(new CellItem(this.source.getRows().get(x[0]).getCells()
                    .get(cellNums[x[0]])));

            cellNums[x[0]] += 1;

            if ((y[0] + 1) < widths.length && (int) widths[y[0] + 1][x[0]] == 0) {
                lines[y[0]].get(lines[y[0]].size() - 1).setMerge(CellMerge.FIRST);
            }
        }
    }

    /**
     * @return The number of cells in the row with most cells
     */
    private int maxCellCount() {
        int row = 0;
        for (final TableRow tableRow : this.getRows()) {
            if (row < tableRow.getCells().length) {
                row = tableRow.getCells().length;
            }
        }

        return row;
    }
}
