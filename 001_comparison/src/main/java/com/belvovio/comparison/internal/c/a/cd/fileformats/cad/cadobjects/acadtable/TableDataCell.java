package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Plain data record for one table cell. Every setter stores its argument as given, with no null,
 * range or consistency checks.
 */
@CadSerializable
public class TableDataCell {
    /**
     * Raw bits as read or to be written. No code in this class tests or combines individual bits.
     */
    private int stateFlag;
    private String tooltip;
    /**
     * Kept apart from customDataList. Replacing or editing the list does not change this int, and
     * setting the int does not resize the list.
     */
    private int customData;
    private ItemList<TableCustomData> customDataList;
    private int linkedFlags;
    /**
     * Per its accessors this is a span multiplier. It is not range-checked, so zero or a negative
     * value is stored unchanged.
     */
    private int rowCount;
    private int columnCount;
    private int unknownLinkedValue;
    private ItemList<TableDataCellContent> cellContentList;
    /**
     * The style object and styleId below are independent fields. Changing one never updates the
     * other.
     */
    private CadTableStyleCell cellStyle;
    private int styleId;
    private int unknownFlag;
    /**
     * These three values are stored and returned without any interpretation here.
     */
    private int unknown1;
    private double unknown2;
    private double unknown3;
    private int geometryDataFlags;
    private CellContentGeometry contentGeometry;

    /**
     * Starts the two lists, the style and the geometry as empty, non-null objects, so a new cell
     * can be filled without null checks. A later setter call with null still replaces them,
     * because none of the setters checks its argument.
     */
    public TableDataCell() {
        setCustomDataList(new ItemList<TableCustomData>());
        setCellContentList(new ItemList<TableDataCellContent>());
        setCellStyle(new CadTableStyleCell());
        setContentGeometry(new CellContentGeometry());
    }

    /**
     * Gets the state flag.
     *
     * @return The state flag.
     */
    public final int getStateFlag() {
        return stateFlag;
    }

    /**
     * Sets the state flag.
     *
     * @param stateFlag The state flag.
     */
    public final void setStateFlag(int stateFlag) {
        this.stateFlag = stateFlag;
    }

    /**
     * Gets the tooltip.
     *
     * @return The tooltip.
     */
    public final String getTooltip() {
        return tooltip;
    }

    /**
     * Sets the tooltip.
     *
     * @param tooltip The tooltip.
     */
    public final void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Gets the custom data.
     *
     * @return The custom data.
     */
    public final int getCustomData() {
        return customData;
    }

    /**
     * Sets the custom data.
     *
     * @param customData The custom data.
     */
    public final void setCustomData(int customData) {
        this.customData = customData;
    }

    /**
     * Gets the custom data.
     *
     * @return The custom data.
     */
    public final List<TableCustomData> getCustomDataCollection() {
        // Converts through ItemList.toJava. Both accessor pairs for custom data read and write the
        // same customDataList field.
        return ItemList.<TableCustomData>toJava(getCustomDataList());
    }

    /**
     * Gets the custom data.
     *
     * @return The custom data.
     */
    public final ItemList<TableCustomData> getCustomDataList() {
        return customDataList;
    }

    /**
     * Sets the custom data.
     *
     * @param value The custom data.
     */
    public final void setCustomDataCollection(List<TableCustomData> value) {
        // Goes through setCustomDataList so that both setter forms end in the single field.
        setCustomDataList(ItemList.<TableCustomData>fromJava(value));
    }

    /**
     * Sets the custom data.
     *
     * @param value The custom data.
     */
    public final void setCustomDataList(ItemList<TableCustomData> value) {
        customDataList = value;
    }

    /**
     * Gets the linked flags.
     *
     * @return The linked flags.
     */
    public final int hasLinkedFlags() {
        // Despite the "has" prefix, this returns the stored int exactly as setLinkedFlags left it,
        // not a boolean.
        return linkedFlags;
    }

    /**
     * Sets the linked flags.
     *
     * @param linkedFlags The linked flags.
     */
    public final void setLinkedFlags(int linkedFlags) {
        this.linkedFlags = linkedFlags;
    }

    /**
     * Gets the row span multiplier of this content cell.
     *
     * @return The row span multiplier of this content cell.
     */
    public final int getRowCount() {
        return rowCount;
    }

    /**
     * Sets the row span multiplier of this content cell.
     *
     * @param rowCount The row span multiplier of this content cell.
     */
    public final void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * Gets the column span multiplier of this content cell.
     *
     * @return The column span multiplier of this content cell.
     */
    public final int getColumnCount() {
        return columnCount;
    }

    /**
     * Sets the column span multiplier of this content cell.
     *
     * @param columnCount The column span multiplier of this content cell.
     */
    public final void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Gets the unknown linked value.
     *
     * @return The unknown linked value.
     */
    public final int getUnknownLinkedValue() {
        return unknownLinkedValue;
    }

    /**
     * Sets the unknown linked value.
     *
     * @param unknownLinkedValue The unknown linked value.
     */
    public final void setUnknownLinkedValue(int unknownLinkedValue) {
        this.unknownLinkedValue = unknownLinkedValue;
    }

    /**
     * Gets the cell contents.
     *
     * @return The cell contents.
     */
    public final List<TableDataCellContent> getCellContents() {
        // Same backing field as getCellContentList, converted through ItemList.toJava.
        return ItemList.<TableDataCellContent>toJava(getCellContentList());
    }

    /**
     * Gets the cell contents.
     *
     * @return The cell contents.
     */
    public final ItemList<TableDataCellContent> getCellContentList() {
        return cellContentList;
    }

    /**
     * Sets the cell contents.
     *
     * @param value The cell contents.
     */
    public final void setCellContents(List<TableDataCellContent> value) {
        // Routed through setCellContentList so that both forms share one field.
        setCellContentList(ItemList.<TableDataCellContent>fromJava(value));
    }

    /**
     * Sets the cell contents.
     *
     * @param value The cell contents.
     */
    public final void setCellContentList(ItemList<TableDataCellContent> value) {
        cellContentList = value;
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
     * Gets the unknown flag.
     *
     * @return The unknown flag.
     */
    public final int getUnknownFlag() {
        return unknownFlag;
    }

    /**
     * Sets the unknown flag.
     *
     * @param unknownFlag The unknown flag.
     */
    public final void setUnknownFlag(int unknownFlag) {
        this.unknownFlag = unknownFlag;
    }

    /**
     * Gets the unknown value.
     *
     * @return The unknown value.
     */
    public final int getUnknown1() {
        return unknown1;
    }

    /**
     * Sets the unknown value.
     *
     * @param unknown1 The unknown value.
     */
    public final void setUnknown1(int unknown1) {
        this.unknown1 = unknown1;
    }

    /**
     * Gets the unknown value.
     *
     * @return The unknown value.
     */
    public final double getUnknown2() {
        return unknown2;
    }

    /**
     * Sets the unknown value.
     *
     * @param unknown2 The unknown value.
     */
    public final void setUnknown2(double unknown2) {
        this.unknown2 = unknown2;
    }

    /**
     * Gets the unknown value.
     *
     * @return The unknown value.
     */
    public final double getUnknown3() {
        return unknown3;
    }

    /**
     * Sets the unknown value.
     *
     * @param unknown3 The unknown value.
     */
    public final void setUnknown3(double unknown3) {
        this.unknown3 = unknown3;
    }

    /**
     * Gets the geometry data flags.
     *
     * @return The geometry data flags.
     */
    public final int getGeometryDataFlags() {
        return geometryDataFlags;
    }

    /**
     * Sets the geometry data flags.
     *
     * @param geometryDataFlags The geometry data flags.
     */
    public final void setGeometryDataFlags(int geometryDataFlags) {
        this.geometryDataFlags = geometryDataFlags;
    }

    /**
     * Gets the content geometry.
     *
     * @return The content geometry.
     */
    public final CellContentGeometry getContentGeometry() {
        return contentGeometry;
    }

    /**
     * Sets the content geometry.
     *
     * @param contentGeometry The content geometry.
     */
    public final void setContentGeometry(CellContentGeometry contentGeometry) {
        this.contentGeometry = contentGeometry;
    }
}
