package com.belvovio.comparison.internal.vendor.engines.cd.fileformats.cad.cadobjects.tablestyle;

/**
 * Plain value holder for a cell's content style. Setters store values as given, with no range
 * checks and no parsing. Every numeric field starts at 0 or 0.0 and every string at null. None has
 * an unset mark, so a value of 0 and a value never set look the same. Flag fields are kept as
 * whole numbers; no bit is read or tested in this class.
 */
public class TableStyleCellContent {
    /**
     * The cell style type value.
     */
    private int cellStyleType;
    /**
     * The unknown 1 value.
     */
    private int unknown1;
    /**
     * The data flags value.
     */
    private short dataFlags;
    /**
     * The merge flags value.
     */
    private int mergeFlags;
    /**
     * The background color value.
     */
    private short backgroundColor;
    /**
     * The content layout flags value.
     */
    private int contentLayoutFlags;
    /**
     * The property override flags 1 value.
     */
    private int propertyOverrideFlags1;
    /**
     * The property override flags 2 value.
     */
    private int propertyOverrideFlags2;
    /**
     * The property flags value.
     */
    private int propertyFlags;
    /**
     * The value data type value.
     */
    private int valueDataType;
    /**
     * The value unit type value.
     */
    private int valueUnitType;
    /**
     * The value format string value.
     */
    private String valueFormatString;
    /**
     * The rotation value.
     */
    private double rotation;
    /**
     * The block scale value.
     */
    private double blockScale;
    /**
     * The cell alignment value.
     */
    private int cellAlignment;
    /**
     * The content color value.
     */
    private short contentColor;
    /**
     * The text height value.
     */
    private double textHeight;
    /**
     * The margin flag value.
     */
    private short marginFlag;
    /**
     * The vertical margin value.
     */
    private double verticalMargin;
    /**
     * The horizontal margin value.
     */
    private double horizontalMargin;
    /**
     * The bottom margin value.
     */
    private double bottomMargin;
    /**
     * The right margin value.
     */
    private double rightMargin;
    /**
     * The margin horizontal spacing value.
     */
    private double marginHorizontalSpacing;
    /**
     * The margin vertical spacing value.
     */
    private double marginVerticalSpacing;
    /**
     * The cell style id value.
     */
    private int cellStyleId;
    /**
     * The cell style class value.
     */
    private int cellStyleClass;
    /**
     * The cell style name value.
     */
    private String cellStyleName;
    /**
     * The text style handle value.
     */
    private String textStyleHandle;

    /**
     * Gets the cell style type value.
     *
     * @return the cell style type value.
     */
    public final int getCellStyleType() {
        return cellStyleType;
    }

    /**
     * Sets the cell style type value.
     *
     * @param value the the cell style type value.
     */
    public final void setCellStyleType(int value) {
        cellStyleType = value;
    }

    /**
     * Gets the unknown 1 value.
     *
     * @return the unknown 1 value.
     */
    public final int getUnknown1() {
        return unknown1;
    }

    /**
     * Sets the unknown 1 value.
     *
     * @param value the the unknown 1 value.
     */
    public final void setUnknown1(int value) {
        unknown1 = value;
    }

    /**
     * Gets the data flags value.
     *
     * @return the data flags value.
     */
    public final short getDataFlags() {
        return dataFlags;
    }

    /**
     * Sets the data flags value.
     *
     * @param value the the data flags value.
     */
    public final void setDataFlags(short value) {
        // dataFlags is a short while the other flag fields are ints. Passing it to an int setter
        // widens it with sign, so a short of -1 becomes int -1, not 65535.
        dataFlags = value;
    }

    /**
     * Gets the merge flags value.
     *
     * @return the merge flags value.
     */
    public final int getMergeFlags() {
        return mergeFlags;
    }

    /**
     * Sets the merge flags value.
     *
     * @param value the the merge flags value.
     */
    public final void setMergeFlags(int value) {
        mergeFlags = value;
    }

    /**
     * Gets the background color value.
     *
     * @return the background color value.
     */
    public final short getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the background color value.
     *
     * @param value the the background color value.
     */
    public final void setBackgroundColor(short value) {
        // Unlike the colors in CadTableStyleCell, this short has no -32768 mark. -32768 is stored
        // and returned like any other value, and 0 is the starting value.
        backgroundColor = value;
    }

    /**
     * Gets the content layout flags value.
     *
     * @return the content layout flags value.
     */
    public final int getContentLayoutFlags() {
        return contentLayoutFlags;
    }

    /**
     * Sets the content layout flags value.
     *
     * @param value the the content layout flags value.
     */
    public final void setContentLayoutFlags(int value) {
        contentLayoutFlags = value;
    }

    /**
     * Gets the property override flags 1 value.
     *
     * @return the property override flags 1 value.
     */
    public final int getPropertyOverrideFlags1() {
        return propertyOverrideFlags1;
    }

    /**
     * Sets the property override flags 1 value.
     *
     * @param value the the property override flags 1 value.
     */
    public final void setPropertyOverrideFlags1(int value) {
        // The two override flag words are stored separately; nothing here combines them into one
        // value.
        propertyOverrideFlags1 = value;
    }

    /**
     * Gets the property override flags 2 value.
     *
     * @return the property override flags 2 value.
     */
    public final int getPropertyOverrideFlags2() {
        return propertyOverrideFlags2;
    }

    /**
     * Sets the property override flags 2 value.
     *
     * @param value the the property override flags 2 value.
     */
    public final void setPropertyOverrideFlags2(int value) {
        propertyOverrideFlags2 = value;
    }

    /**
     * Gets the property flags value.
     *
     * @return the property flags value.
     */
    public final int getPropertyFlags() {
        return propertyFlags;
    }

    /**
     * Sets the property flags value.
     *
     * @param value the the property flags value.
     */
    public final void setPropertyFlags(int value) {
        propertyFlags = value;
    }

    /**
     * Gets the value data type value.
     *
     * @return the value data type value.
     */
    public final int getValueDataType() {
        return valueDataType;
    }

    /**
     * Sets the value data type value.
     *
     * @param value the the value data type value.
     */
    public final void setValueDataType(int value) {
        valueDataType = value;
    }

    /**
     * Gets the value unit type value.
     *
     * @return the value unit type value.
     */
    public final int getValueUnitType() {
        return valueUnitType;
    }

    /**
     * Sets the value unit type value.
     *
     * @param value the the value unit type value.
     */
    public final void setValueUnitType(int value) {
        // valueDataType and valueUnitType are ints, the same width as CellDataType and
        // CellUnitType in CadTableStyleCell, so values pass across unchanged.
        valueUnitType = value;
    }

    /**
     * Gets the value format string value.
     *
     * @return the value format string value.
     */
    public final String getValueFormatString() {
        return valueFormatString;
    }

    /**
     * Sets the value format string value.
     *
     * @param value the the value format string value.
     */
    public final void setValueFormatString(String value) {
        // Stored as given; null is kept, and the string is not parsed here.
        valueFormatString = value;
    }

    /**
     * Gets the rotation value.
     *
     * @return the rotation value.
     */
    public final double getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation value.
     *
     * @param value the the rotation value.
     */
    public final void setRotation(double value) {
        // Rotation and block scale are stored without unit conversion or normalization; whatever
        // units the caller uses are kept.
        rotation = value;
    }

    /**
     * Gets the block scale value.
     *
     * @return the block scale value.
     */
    public final double getBlockScale() {
        return blockScale;
    }

    /**
     * Sets the block scale value.
     *
     * @param value the the block scale value.
     */
    public final void setBlockScale(double value) {
        blockScale = value;
    }

    /**
     * Gets the cell alignment value.
     *
     * @return the cell alignment value.
     */
    public final int getCellAlignment() {
        return cellAlignment;
    }

    /**
     * Sets the cell alignment value.
     *
     * @param value the the cell alignment value.
     */
    public final void setCellAlignment(int value) {
        // cellAlignment is an int here but a short in CadTableStyleCell. Moving a value across
        // needs a narrowing cast that keeps the low 16 bits: 70000 becomes 4464 (70000 - 65536).
        cellAlignment = value;
    }

    /**
     * Gets the content color value.
     *
     * @return the content color value.
     */
    public final short getContentColor() {
        return contentColor;
    }

    /**
     * Sets the content color value.
     *
     * @param value the the content color value.
     */
    public final void setContentColor(short value) {
        // Same rule as backgroundColor: a plain short with no unset mark.
        contentColor = value;
    }

    /**
     * Gets the text height value.
     *
     * @return the text height value.
     */
    public final double getTextHeight() {
        return textHeight;
    }

    /**
     * Sets the text height value.
     *
     * @param value the the text height value.
     */
    public final void setTextHeight(double value) {
        // This is a double like CadTableStyleCell's TextHeight, but the two are separate fields;
        // setting one leaves the other unchanged.
        textHeight = value;
    }

    /**
     * Gets the margin flag value.
     *
     * @return the margin flag value.
     */
    public final short getMarginFlag() {
        return marginFlag;
    }

    /**
     * Sets the margin flag value.
     *
     * @param value the the margin flag value.
     */
    public final void setMarginFlag(short value) {
        // marginFlag is stored apart from the margin values; nothing here ties the four margins or
        // the two spacings to it.
        marginFlag = value;
    }

    /**
     * Gets the vertical margin value.
     *
     * @return the vertical margin value.
     */
    public final double getVerticalMargin() {
        return verticalMargin;
    }

    /**
     * Sets the vertical margin value.
     *
     * @param value the the vertical margin value.
     */
    public final void setVerticalMargin(double value) {
        // Margins and spacings are independent doubles, with no check for negative values or NaN.
        verticalMargin = value;
    }

    /**
     * Gets the horizontal margin value.
     *
     * @return the horizontal margin value.
     */
    public final double getHorizontalMargin() {
        return horizontalMargin;
    }

    /**
     * Sets the horizontal margin value.
     *
     * @param value the the horizontal margin value.
     */
    public final void setHorizontalMargin(double value) {
        horizontalMargin = value;
    }

    /**
     * Gets the bottom margin value.
     *
     * @return the bottom margin value.
     */
    public final double getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Sets the bottom margin value.
     *
     * @param value the the bottom margin value.
     */
    public final void setBottomMargin(double value) {
        bottomMargin = value;
    }

    /**
     * Gets the right margin value.
     *
     * @return the right margin value.
     */
    public final double getRightMargin() {
        return rightMargin;
    }

    /**
     * Sets the right margin value.
     *
     * @param value the the right margin value.
     */
    public final void setRightMargin(double value) {
        rightMargin = value;
    }

    /**
     * Gets the margin horizontal spacing value.
     *
     * @return the margin horizontal spacing value.
     */
    public final double getMarginHorizontalSpacing() {
        return marginHorizontalSpacing;
    }

    /**
     * Sets the margin horizontal spacing value.
     *
     * @param value the the margin horizontal spacing value.
     */
    public final void setMarginHorizontalSpacing(double value) {
        marginHorizontalSpacing = value;
    }

    /**
     * Gets the margin vertical spacing value.
     *
     * @return the margin vertical spacing value.
     */
    public final double getMarginVerticalSpacing() {
        return marginVerticalSpacing;
    }

    /**
     * Sets the margin vertical spacing value.
     *
     * @param value the the margin vertical spacing value.
     */
    public final void setMarginVerticalSpacing(double value) {
        marginVerticalSpacing = value;
    }

    /**
     * Gets the cell style id value.
     *
     * @return the cell style id value.
     */
    public final int getCellStyleId() {
        return cellStyleId;
    }

    /**
     * Sets the cell style id value.
     *
     * @param value the the cell style id value.
     */
    public final void setCellStyleId(int value) {
        // Id and class are plain ints; nothing here checks that an id is unique or that a class is
        // in range.
        cellStyleId = value;
    }

    /**
     * Gets the cell style class value.
     *
     * @return the cell style class value.
     */
    public final int getCellStyleClass() {
        return cellStyleClass;
    }

    /**
     * Sets the cell style class value.
     *
     * @param value the the cell style class value.
     */
    public final void setCellStyleClass(int value) {
        cellStyleClass = value;
    }

    /**
     * Gets the cell style name value.
     *
     * @return the cell style name value.
     */
    public final String getCellStyleName() {
        return cellStyleName;
    }

    /**
     * Sets the cell style name value.
     *
     * @param value the the cell style name value.
     */
    public final void setCellStyleName(String value) {
        // Name and handle are independent strings. Setting one never updates the other, and both
        // start as null.
        cellStyleName = value;
    }

    /**
     * Gets the text style handle value.
     *
     * @return the text style handle value.
     */
    public final String getTextStyleHandle() {
        return textStyleHandle;
    }

    /**
     * Sets the text style handle value.
     *
     * @param value the the text style handle value.
     */
    public final void setTextStyleHandle(String value) {
        textStyleHandle = value;
    }
}
