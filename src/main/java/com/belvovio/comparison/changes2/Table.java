/*
 * Adapts a NoteTable to a table node whose rows and columns are built on demand. getRows wraps
 * each NoteTableRow in a TableRow, and getColumns regroups those rows' cells by index into
 * ChangeGroup columns. The row count is captured once at construction, while the column count, the
 * offsets and the extras are plain values set from outside.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.NoteTable;
import com.belvovio.comparison.internal.document.render.NoteTableRow;
import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.changes2.nodes.Column;
import com.belvovio.comparison.changes2.nodes.TableNode;
import com.belvovio.comparison.changes2.nodes.TableRowNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents table item.
 */
public class Table extends ChangeItemBase implements TableNode {

    private final NoteTable table;

    private int rowCount;
    private int columnCount;
    private int offsetX;
    private int offsetY;
    private List<Object> extras;

    public Table(NoteTable source) {
        super(source);
        this.table = source;
        // The row count is read from kxR() once; later changes to the table are not reflected
        // unless setRowCount is called again.
        this.setRowCount(this.table.kxR().size());
    }

    @Override
    public Object getSource() {
        return table;
    }

    @Override
    public String getText() {
        StringBuilder textBuilder = new StringBuilder();
        for (TableRowNode bchangeRow : this.getRows()) {
            // Each row's text goes through StringHelper.cG with a space before it is appended, and
            // the joined result through StringHelper.RZ.
            textBuilder.append(StringHelper.cG(" ", bchangeRow.getText()));
        }
        return StringHelper.RZ(textBuilder.toString());
    }

    @Override
    public final List<TableRowNode> getRows() {
        List<TableRowNode> rows = new ArrayList<>();
        Iterator iterator = this.table.iterator();
        while (iterator.hasNext()) {
            NoteTableRow row = (NoteTableRow) iterator.next();
            rows.add(new TableRow(row));
        }
        return rows;
    }

    @Override
    public final List<Column> getColumns() {
        List<Column> columns = new ArrayList<>();
        List<TableRowNode> rows = this.getRows();
        if (rows.size() == 0) return columns;
        // The first row fixes the column count, so every other row must have at least that many
        // cells or get(i) throws IndexOutOfBoundsException. Example: two rows of 3 cells give 3
        // columns of 2 cells each; cells beyond the first row's count are ignored.
        int cellCount = rows.get(0).getCells().size();
        // Loop through the cell indexes of the first row
        for (int i = 0; i < cellCount; i++) {
            List<Cell> columnCells = new ArrayList<>();
            // Get every row's cell item and add to current column
            for (TableRowNode row : rows) {
                columnCells.add(row.getCells().get(i));
            }
            columns.add(new ChangeGroup(columnCells));
        }
        return columns;
    }

    @Override
    public final int getRowCount() {
        return rowCount;
    }

    @Override
    public final void setRowCount(int value) {
        rowCount = value;
    }

    /**
     * The comparison stores the larger column count of the two tables here.
     */
    @Override
    public final void setColumnCount(int value) {
        columnCount = value;
    }

    @Override
    public final int getMaxColumns() {
        // Returns whatever setColumnCount stored; it starts at 0 and is not derived from the rows.
        return columnCount;
    }

    @Override
    public final int getOffsetX() {
        return offsetX;
    }

    @Override
    public final void setOffsetX(int value) {
        offsetX = value;
    }

    @Override
    public final int getOffsetY() {
        return offsetY;
    }

    @Override
    public final void setOffsetY(int value) {
        offsetY = value;
    }

    @Override
    public final List<Object> getExtras() {
        return this.extras;
    }

    @Override
    public final void setExtras(List<Object> value) {
        this.extras = value;
    }
}
