package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Row record of a table. Its cells are held in cellList in the order they were added or supplied.
 */
@CadSerializable
public class TableDataRow {
    /**
     * Described as a count, but never derived from customDataList. Adding items to the list leaves
     * this value unchanged.
     */
    private int customData;
    private ItemList<TableCustomData> customDataList;
    private CadTableStyleCell cellStyle;
    private int styleId;
    private double height;
    private ItemList<TableDataCell> cellList;

    /**
     * Creates the custom-data list, the style and the cell list as non-null and empty. height
     * stays 0.0 and styleId stays 0.
     */
    public TableDataRow() {
        setCustomDataList(new ItemList<TableCustomData>());
        setCellStyle(new CadTableStyleCell());
        setCellList(new ItemList<TableDataCell>());
    }

    /**
     * Gets the count of custom data.
     *
     * @return The count of custom data.
     */
    public final int getCustomData() {
        return customData;
    }

    /**
     * Sets the count of custom data.
     *
     * @param customData The count of custom data.
     */
    public final void setCustomData(int customData) {
        this.customData = customData;
    }

    /**
     * Gets the collection of custom data objects.
     *
     * @return The collection of custom data objects.
     */
    public final List<TableCustomData> getCustomDataCollection() {
        return ItemList.<TableCustomData>toJava(getCustomDataList());
    }

    /**
     * Gets the collection of custom data objects.
     *
     * @return The collection of custom data objects.
     */
    public final ItemList<TableCustomData> getCustomDataList() {
        return customDataList;
    }

    /**
     * Sets the collection of custom data objects.
     *
     * @param value The collection of custom data objects.
     */
    public final void setCustomDataCollection(List<TableCustomData> value) {
        setCustomDataList(ItemList.<TableCustomData>fromJava(value));
    }

    /**
     * Sets the collection of custom data objects.
     *
     * @param value The collection of custom data objects.
     */
    public final void setCustomDataList(ItemList<TableCustomData> value) {
        customDataList = value;
    }

    /**
     * Gets the cell style.
     *
     * @return The cell style.
     */
    public final CadTableStyleCell getCellStyle() {
        return cellStyle;
    }

    /**
     * Sets the cell style.
     *
     * @param cellStyle The cell style.
     */
    public final void setCellStyle(CadTableStyleCell cellStyle) {
        this.cellStyle = cellStyle;
    }

    /**
     * Gets the cell style ID.
     *
     * @return The cell style ID.
     */
    public final int getStyleId() {
        return styleId;
    }

    /**
     * Sets the cell style ID.
     *
     * @param styleId The cell style ID.
     */
    public final void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    public final double getHeight() {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param height The height.
     */
    public final void setHeight(double height) {
        this.height = height;
    }

    /**
     * Gets the collection of cell data objects.
     *
     * @return The collection of cell data objects.
     */
    public final List<TableDataCell> getCells() {
        // Converts the single cellList field through ItemList.toJava. Both getters share that
        // backing field.
        return ItemList.<TableDataCell>toJava(getCellList());
    }

    /**
     * Gets the collection of cell data objects.
     *
     * @return The collection of cell data objects.
     */
    public final ItemList<TableDataCell> getCellList() {
        return cellList;
    }

    /**
     * Sets the collection of cell data objects.
     *
     * @param value The collection of cell data objects.
     */
    public final void setCells(List<TableDataCell> value) {
        // Routed through setCellList, so both setter forms replace the same field. Passing null is
        // not rejected here.
        setCellList(ItemList.<TableDataCell>fromJava(value));
    }

    /**
     * Sets the collection of cell data objects.
     *
     * @param value The collection of cell data objects.
     */
    public final void setCellList(ItemList<TableDataCell> value) {
        cellList = value;
    }
}
