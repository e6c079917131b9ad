/*
 * Holds the linked data of a CAD table: its column and row lists, plus a count of cells that hold
 * field references. The constructor creates both lists empty, and they are exposed both as
 * ItemList and through java.util.List conversions.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PublicApi;

import java.util.List;

/**
 * Linked data block.
 */
@PublicApi
public class CadLinkedTableData {
    private ItemList<TableDataColumn> columns;
    private ItemList<TableDataRow> rows;

    /**
     * A plain stored count: nothing here derives it from the rows, so whoever fills the rows must
     * keep it in step.
     */
    private int numberOfCellThatContainsFieldRefs;

    /**
     * Starting with empty lists means the getters return non-null lists until a setter passes
     * null.
     */
    public CadLinkedTableData() {
        this.setColumnItems(new ItemList<TableDataColumn>());
        this.setRowItems(new ItemList<TableDataRow>());
    }

    /**
     * Gets the columns.
     */
    public final List<TableDataColumn> getColumns() {
        // Converted through ItemList.toJava on each call, rather than returning the stored field
        // directly.
        return ItemList.toJava(getColumnItems());
    }

    public final ItemList<TableDataColumn> getColumnItems() {
        return this.columns;
    }

    /**
     * Sets the columns.
     */
    public final void setColumns(List<TableDataColumn> value) {
        // The given list goes through ItemList.fromJava before it is stored.
        setColumnItems(ItemList.fromJava(value));
    }

    public final void setColumnItems(ItemList<TableDataColumn> value) {
        columns = value;
    }

    /**
     * Gets the rows.
     */
    public final List<TableDataRow> getRows() {
        return ItemList.toJava(getRowItems());
    }

    public final ItemList<TableDataRow> getRowItems() {
        return this.rows;
    }

    /**
     * Sets the rows.
     */
    public final void setRows(List<TableDataRow> value) {
        setRowItems(ItemList.fromJava(value));
    }

    public final void setRowItems(ItemList<TableDataRow> value) {
        rows = value;
    }

    /**
     * Gets the number of cells that contains field references.
     */
    public final int getNumberOfCellThatContainsFieldRefs() {
        return numberOfCellThatContainsFieldRefs;
    }

    /**
     * Sets the number of cell that contains field references.
     */
    public final void setNumberOfCellThatContainsFieldRefs(int value) {
        this.numberOfCellThatContainsFieldRefs = value;
    }
}
