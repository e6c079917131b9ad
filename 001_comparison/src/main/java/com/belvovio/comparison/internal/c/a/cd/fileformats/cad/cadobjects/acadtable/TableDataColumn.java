package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Column record of a table: a name, a width, a style and custom data. Setters store values with no
 * validation.
 */
@CadSerializable
public class TableDataColumn {
    private String columnName;
    /**
     * Per its accessors this is a count, but nothing ties it to customDataList.size(). Both must
     * be set separately.
     */
    private int customData;
    private ItemList<TableCustomData> customDataList;
    private CadTableStyleCell cellStyle;
    private int styleId;
    private double width;

    /**
     * Creates a non-null style and an empty custom-data list. columnName stays null and width
     * stays 0.0 until set.
     */
    public TableDataColumn() {
        setCellStyle(new CadTableStyleCell());
        setCustomDataList(new ItemList<TableCustomData>());
    }

    /**
     * Gets the name of the column.
     *
     * @return The name of the column.
     */
    public final String getColumnName() {
        return columnName;
    }

    /**
     * Sets the name of the column.
     *
     * @param columnName The name of the column.
     */
    public final void setColumnName(String columnName) {
        this.columnName = columnName;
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
        // Reads the same customDataList field as getCustomDataList, converted through
        // ItemList.toJava.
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
        // Delegates to setCustomDataList, so both setters write one field.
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
     * Gets the width.
     *
     * @return The width.
     */
    public final double getWidth() {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param width The width.
     */
    public final void setWidth(double width) {
        this.width = width;
    }
}
