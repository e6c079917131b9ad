package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PublicApi;

import java.util.List;

/**
 * Table cells format block.
 */
@PublicApi
public class CadFormattedTableData {
    /**
     * Describe the default style for all cells
     */
    private CadTableStyleCell cellStyle;

    /**
     * Specifies merged ranges for multiply cells
     */
    private ItemList<FormattedTableCellRange> mergedCellRanges;

    /**
     * Both fields start out non-null, so a new instance can be read without null checks.
     */
    public CadFormattedTableData() {
        this.setCellStyle(new CadTableStyleCell());
        this.setMergedCellRangeItems(new ItemList<FormattedTableCellRange>());
    }

    /**
     * Gets the cell style.
     */
    public final CadTableStyleCell getCellStyle() {
        return cellStyle;
    }

    /**
     * Sets the cell style.
     */
    public final void setCellStyle(CadTableStyleCell value) {
        cellStyle = value;
    }

    /**
     * Gets the merged cell ranges.
     */
    public final List<FormattedTableCellRange> getMergedCellRanges() {
        return ItemList.toJava(getMergedCellRangeItems());
    }

    public final ItemList<FormattedTableCellRange> getMergedCellRangeItems() {
        // Returns whatever was last set, which may be null after setMergedCellRangeItems(null).
        return this.mergedCellRanges;
    }

    /**
     * Sets the merged cell ranges.
     */
    public final void setMergedCellRanges(List<FormattedTableCellRange> value) {
        setMergedCellRangeItems(ItemList.fromJava(value));
    }

    public final void setMergedCellRangeItems(ItemList<FormattedTableCellRange> value) {
        mergedCellRanges = value;
    }
}
