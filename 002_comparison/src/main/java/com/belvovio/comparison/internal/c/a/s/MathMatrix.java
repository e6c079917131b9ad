package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.shaded.office.slides.exceptions.ArgumentOutOfRangeException;

/**
 * Represents a mathematical matrix.
 */
public final class MathMatrix extends MathElementBase implements IMathMatrix {
    /**
     * The matrix always has at least one row and one column because the constructor rejects
     * smaller sizes.
     */
    public final int getRowCount() {
        return cells.size();
    }

    /**
     * Reads the width of row 0. Every row is built with the same width and no method changes it,
     * so row 0 stands for all rows.
     */
    public final int getColumnCount() {
        return cells.get_Item(0).size();
    }

    private boolean hidePlaceholders;

    /**
     * Gets a value indicating whether hide empty placeholders.
     */
    public final boolean getHidePlaceholders() {
        return this.hidePlaceholders;
    }

    /**
     * Sets a value indicating whether hide empty placeholders.
     *
     * @param value
     */
    public final void setHidePlaceholders(boolean value) {
        this.hidePlaceholders = value;
    }

    private int baseJustification;

    /**
     * Gets base justification.
     */
    public final int getBaseJustification() {
        return this.baseJustification;
    }

    /**
     * Sets base justification.
     *
     * @param value
     */
    public final void setBaseJustification(int value) {
        this.baseJustification = value;
    }

    private long minColumnWidth;

    /**
     * Gets min column width.
     */
    public final long getMinColumnWidth() {
        return this.minColumnWidth;
    }

    /**
     * Sets min column width.
     *
     * @param value
     */
    public final void setMinColumnWidth(long value) {
        this.minColumnWidth = value;
    }

    private int columnGapRule;

    /**
     * Gets column gap rule.
     */
    public final int getColumnGapRule() {
        return this.columnGapRule;
    }

    /**
     * Sets column gap rule.
     *
     * @param value
     */
    public final void setColumnGapRule(int value) {
        this.columnGapRule = value;
    }

    private long columnGap;

    /**
     * Gets column gap.
     */
    public final long getColumnGap() {
        return this.columnGap;
    }

    /**
     * Sets column gap.
     *
     * @param value
     */
    public final void setColumnGap(long value) {
        this.columnGap = value;
    }

    private int rowGapRule;

    /**
     * Gets row gap rule.
     */
    public final int getRowGapRule() {
        return this.rowGapRule;
    }

    /**
     * Sets row gap rule.
     *
     * @param value
     */
    public final void setRowGapRule(int value) {
        this.rowGapRule = value;
    }

    private long rowGap;

    /**
     * Gets row gap.
     */
    public final long getRowGap() {
        return this.rowGap;
    }

    /**
     * Sets row gap.
     *
     * @param value
     */
    public final void setRowGap(long value) {
        this.rowGap = value;
    }

    /**
     * Holds a list of rows, and each row holds one element per column. New cells are null until
     * set_Item fills them.
     */
    private List<List<IMathElement>> cells;

    /**
     * Indexes by row first, then by column.
     */
    public final IMathElement get_Item(int row, int column) {
        return cells.get_Item(row).get_Item(column);
    }

    public final void set_Item(int row, int column, IMathElement value) {
        cells.get_Item(row).set_Item(column, value);
    }

    /**
     * Holds one alignment per column, so its length always equals getColumnCount.
     */
    private int[] columnAlignments;

    private ElementFormat format;

    final ElementFormat getFormat() {
        return format;
    }

    /**
     * Initializes a new instance of the MathMatrix class.
     *
     * @param rowArg The row argument.
     * @param colArg The col argument.
     */
    public MathMatrix(int rowArg, int colArg) {
        // Both dimensions must be at least 1, which keeps row 0 available to getColumnCount.
        if (rowArg < 1) {
            throw new ArgumentOutOfRangeException("rowCount");
        }

        if (colArg < 1) {
            throw new ArgumentOutOfRangeException("columnCount");
        }

        // The rows must exist before setColumnsAlignment runs, because its bounds check calls
        // getColumnCount.
        this.cells = new List(rowArg);

        for (int i = 0; i < rowArg; i++) {
            this.cells.addItem(createRow(colArg));
        }

        this.setHidePlaceholders(false);
        this.setBaseJustification(2);
        this.setMinColumnWidth(0);
        this.setColumnGapRule(0);
        // Allocated before the following call, which writes every entry.
        this.columnAlignments = new int[colArg];
        // Sets every column to 2; for example, a 3-column matrix gets {2, 2, 2}.
        this.setColumnsAlignment(0, (long) columnAlignments.length, 2);
        format = new ElementFormat();
    }

    /**
     * Gets the column alignment.
     *
     * @param columnIndex Index of the column.
     * @return
     */
    public final int getColumnAlignment(int columnIndex) {
        // Valid indexes run from 0 to getColumnCount minus 1; anything else throws.
        if (columnIndex < 0) {
            throw new ArgumentOutOfRangeException("columnIndex");
        }

        if (columnIndex >= getColumnCount()) {
            throw new ArgumentOutOfRangeException("columnIndex");
        }

        return this.columnAlignments[columnIndex];
    }

    /**
     * Sets the column alignment.
     *
     * @param columnIndex Index of the column.
     * @param alignment   The alignment.
     */
    public final void setColumnAlignment(int columnIndex, int alignment) {
        // Sets a single column by passing a count of 1.
        this.setColumnsAlignment(columnIndex, 1L, alignment);
    }

    /**
     * Sets the columns group alignment.
     *
     * @param columnIndex   Index of the column.
     * @param columnsCount  The columns count.
     * @param groupAlignment The alignment.
     */
    public final void setColumnsAlignment(int columnIndex, long columnsCount, int groupAlignment) {
        // The start index must be an existing column.
        if ((columnIndex < 0) || (columnIndex >= getColumnCount())) {
            throw new ArgumentOutOfRangeException("columnIndex");
        }

        // the count and the end index are treated as unsigned 32-bit values
        long count = columnsCount & 0xffffffffL;
        // The end index is taken modulo 2^32. With 3 columns, index 0 and count -1 give end
        // 4294967295, which throws. Index 1 and count -1 give end 0, so no column is set.
        long end = (columnIndex + count) & 0xffffffffL;
        if ((count < 0) || (end > getColumnCount())) {
            throw new ArgumentOutOfRangeException("columnsCount");
        }

        // Sets the columns from columnIndex up to end minus 1. For example, index 1 and count 2 on
        // 3 columns set columns 1 and 2.
        for (int i = columnIndex; i < end; i++) {
            this.columnAlignments[i] = groupAlignment;
        }
    }

    /**
     * Creates the row.
     *
     * @param columnsCount The columns count.
     * @return
     */
    private List<IMathElement> createRow(int columnsCount) {
        // Fills the row with nulls so that set_Item can replace any column by index.
        List row = new List(columnsCount);

        for (int i = 0; i < columnsCount; i++) {
            row.addItem((IMathElement) null);
        }

        return row;
    }

    @Override
    com.belvovio.comparison.internal.shaded.office.slides.internal.layout.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitMatrix(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitMatrix(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitMatrix(this);
    }
}
