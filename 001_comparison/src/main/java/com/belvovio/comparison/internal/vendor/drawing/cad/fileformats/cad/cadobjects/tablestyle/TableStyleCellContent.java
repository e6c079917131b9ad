/*
 * Holds the style settings of one table cell as plain fields with getters and setters, plus a list
 * of cell borders. Every scalar field keeps its Java default (0, 0.0 or null) until its setter is
 * called. The scalar setters neither check nor convert their values, so fields can be filled in
 * any order and are read back exactly as stored. The border list is the only member the
 * constructor sets up, and its Java List and ItemList accessors all read and write that one field.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class TableStyleCellContent {
    private int cellStyleType;
    private int unknown1;
    /**
     * dataFlags, backgroundColor, contentColor and marginFlag are shorts, while the other flag,
     * type and id fields are ints; each value is stored exactly as given, with no widening or
     * masking between them.
     */
    private short dataFlags;
    private int mergeFlags;
    private short backgroundColor;
    private int contentLayoutFlags;
    private int propertyOverrideFlags1;
    private int propertyOverrideFlags2;
    private int propertyFlags;
    /**
     * valueDataType, valueUnitType and valueFormatString are independent, so setting a type
     * neither resets nor checks the format string, which stays null until it is set.
     */
    private int valueDataType;
    private int valueUnitType;
    private String valueFormatString;
    private double rotation;
    private double blockScale;
    private int cellAlignment;
    private short contentColor;
    private double textHeight;
    private short marginFlag;
    /**
     * The four margin values and the two spacing values are independent doubles, and none of them
     * is derived from another or from marginFlag, so callers must set each one they need.
     */
    private double verticalMargin;
    private double horizontalMargin;
    private double bottomMargin;
    private double rightMargin;
    private double marginHorizontalSpacing;
    private double marginVerticalSpacing;
    private int cellStyleId;
    private int cellStyleClass;
    private String cellStyleName;
    private String textStyleHandle;
    /**
     * Starts as the empty ItemList made by the constructor, and afterwards holds whatever
     * setCellBorderList last received, null included.
     */
    private ItemList<TableStyleCellBorder> cellBorders;

    /**
     * Creates the border list eagerly, so on a fresh object getCellBorderList returns an empty
     * list instead of null and getCellBorders has a list to convert.
     */
    public TableStyleCellContent() {
        setCellBorderList(new ItemList<TableStyleCellBorder>());
    }

    public final int getCellStyleType() {
        return cellStyleType;
    }

    public final void setCellStyleType(int value) {
        cellStyleType = value;
    }

    public final int getUnknown1() {
        return unknown1;
    }

    public final void setUnknown1(int value) {
        unknown1 = value;
    }

    public final short getDataFlags() {
        return dataFlags;
    }

    public final void setDataFlags(short value) {
        dataFlags = value;
    }

    public final int getMergeFlags() {
        return mergeFlags;
    }

    public final void setMergeFlags(int value) {
        mergeFlags = value;
    }

    public final short getBackgroundColor() {
        return backgroundColor;
    }

    public final void setBackgroundColor(short value) {
        backgroundColor = value;
    }

    public final int getContentLayoutFlags() {
        return contentLayoutFlags;
    }

    public final void setContentLayoutFlags(int value) {
        contentLayoutFlags = value;
    }

    public final int getPropertyOverrideFlags1() {
        return propertyOverrideFlags1;
    }

    public final void setPropertyOverrideFlags1(int value) {
        propertyOverrideFlags1 = value;
    }

    public final int getPropertyOverrideFlags2() {
        return propertyOverrideFlags2;
    }

    public final void setPropertyOverrideFlags2(int value) {
        propertyOverrideFlags2 = value;
    }

    public final int getPropertyFlags() {
        return propertyFlags;
    }

    public final void setPropertyFlags(int value) {
        propertyFlags = value;
    }

    public final int getValueDataType() {
        return valueDataType;
    }

    public final void setValueDataType(int value) {
        valueDataType = value;
    }

    public final int getValueUnitType() {
        return valueUnitType;
    }

    public final void setValueUnitType(int value) {
        valueUnitType = value;
    }

    public final String getValueFormatString() {
        return valueFormatString;
    }

    public final void setValueFormatString(String value) {
        valueFormatString = value;
    }

    public final double getRotation() {
        return rotation;
    }

    public final void setRotation(double value) {
        rotation = value;
    }

    public final double getBlockScale() {
        return blockScale;
    }

    public final void setBlockScale(double value) {
        blockScale = value;
    }

    public final int getCellAlignment() {
        return cellAlignment;
    }

    public final void setCellAlignment(int value) {
        cellAlignment = value;
    }

    public final short getContentColor() {
        return contentColor;
    }

    public final void setContentColor(short value) {
        contentColor = value;
    }

    public final double getTextHeight() {
        return textHeight;
    }

    public final void setTextHeight(double value) {
        textHeight = value;
    }

    public final short getMarginFlag() {
        return marginFlag;
    }

    public final void setMarginFlag(short value) {
        marginFlag = value;
    }

    public final double getVerticalMargin() {
        return verticalMargin;
    }

    public final void setVerticalMargin(double value) {
        verticalMargin = value;
    }

    public final double getHorizontalMargin() {
        return horizontalMargin;
    }

    public final void setHorizontalMargin(double value) {
        horizontalMargin = value;
    }

    public final double getBottomMargin() {
        return bottomMargin;
    }

    public final void setBottomMargin(double value) {
        bottomMargin = value;
    }

    public final double getRightMargin() {
        return rightMargin;
    }

    public final void setRightMargin(double value) {
        rightMargin = value;
    }

    public final double getMarginHorizontalSpacing() {
        return marginHorizontalSpacing;
    }

    public final void setMarginHorizontalSpacing(double value) {
        marginHorizontalSpacing = value;
    }

    public final double getMarginVerticalSpacing() {
        return marginVerticalSpacing;
    }

    public final void setMarginVerticalSpacing(double value) {
        marginVerticalSpacing = value;
    }

    public final int getCellStyleId() {
        return cellStyleId;
    }

    public final void setCellStyleId(int value) {
        cellStyleId = value;
    }

    public final int getCellStyleClass() {
        return cellStyleClass;
    }

    public final void setCellStyleClass(int value) {
        cellStyleClass = value;
    }

    public final String getCellStyleName() {
        return cellStyleName;
    }

    public final void setCellStyleName(String value) {
        cellStyleName = value;
    }

    public final String getTextStyleHandle() {
        return textStyleHandle;
    }

    public final void setTextStyleHandle(String value) {
        textStyleHandle = value;
    }

    /**
     * Converts the stored ItemList with ItemList.toJava on every call instead of caching the
     * result, so the returned list reflects the field as it is at call time.
     */
    public final List<TableStyleCellBorder> getCellBorders() {
        return ItemList.toJava(getCellBorderList());
    }

    /**
     * Returns the stored ItemList object itself, either the one the constructor created or the one
     * setCellBorderList last received.
     */
    public final ItemList<TableStyleCellBorder> getCellBorderList() {
        return cellBorders;
    }

    /**
     * Converts the Java list with ItemList.fromJava and stores the result through
     * setCellBorderList. This setter and the ItemList setter therefore replace the same field, and
     * the last call of either one wins.
     */
    public final void setCellBorders(List<TableStyleCellBorder> value) {
        setCellBorderList(ItemList.fromJava(value));
    }

    /**
     * Every border write ends here, including those from the constructor and from setCellBorders;
     * the argument is assigned as given, with no copy and no null check.
     */
    public final void setCellBorderList(ItemList<TableStyleCellBorder> value) {
        cellBorders = value;
    }
}
