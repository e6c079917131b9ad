package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;

/**
 * One content entry inside a TableDataCell. There is no constructor, so fieldValue and
 * valueFormatString start as null, and all numeric fields start at zero until set.
 */
@CadSerializable
public class TableDataCellContent {
    private int type;
    private CadFieldData fieldValue;
    /**
     * Held as a short. hasContent returns this raw short, not a boolean.
     */
    private short content;
    private int propertyOverrideFlags2;
    /**
     * propertyFlags and propertyOverrideFlags2 are separate raw ints. Nothing here keeps them in
     * step or masks them.
     */
    private int propertyFlags;
    private int valueDataType;
    private int valueUnitType;
    private String valueFormatString;
    /**
     * Stored as given, with no normalisation to a range. For example, 7.0 stays 7.0 rather than
     * being reduced by a full turn.
     */
    private double rotation;
    /**
     * Defaults to 0.0 when never set, not 1.0, so a reader that multiplies by it would get zero.
     */
    private double blockScale;
    private int alignment;
    /**
     * A short value that is not checked against any palette range.
     */
    private short contentColor;
    private double textHeight;

    /**
     * Gets the type.
     *
     * @return The type.
     */
    public final int getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type The type.
     */
    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Gets the field value.
     *
     * @return The field value.
     */
    public final CadFieldData getFieldValue() {
        return fieldValue;
    }

    /**
     * Sets the field value.
     *
     * @param fieldValue The field value.
     */
    public final void setFieldValue(CadFieldData fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Gets the content.
     *
     * @return The content.
     */
    public final short hasContent() {
        // Returns the short set by setContent without converting it to a boolean.
        return content;
    }

    /**
     * Sets the content.
     *
     * @param content The content.
     */
    public final void setContent(short content) {
        this.content = content;
    }

    /**
     * Gets the property override flags2.
     *
     * @return The property override flags2.
     */
    public final int getPropertyOverrideFlags2() {
        return propertyOverrideFlags2;
    }

    /**
     * Sets the property override flags2.
     *
     * @param propertyOverrideFlags2 The property override flags2.
     */
    public final void setPropertyOverrideFlags2(int propertyOverrideFlags2) {
        this.propertyOverrideFlags2 = propertyOverrideFlags2;
    }

    /**
     * Gets the property flags.
     *
     * @return The property flags.
     */
    public final int getPropertyFlags() {
        return propertyFlags;
    }

    /**
     * Sets the property flags.
     *
     * @param propertyFlags The property flags.
     */
    public final void setPropertyFlags(int propertyFlags) {
        this.propertyFlags = propertyFlags;
    }

    /**
     * Gets the value data type.
     *
     * @return The value data type.
     */
    public final int getValueDataType() {
        return valueDataType;
    }

    /**
     * Sets the value data type.
     *
     * @param valueDataType The value data type.
     */
    public final void setValueDataType(int valueDataType) {
        this.valueDataType = valueDataType;
    }

    /**
     * Gets the type of the value unit.
     *
     * @return The type of the value unit.
     */
    public final int getValueUnitType() {
        return valueUnitType;
    }

    /**
     * Sets the type of the value unit.
     *
     * @param valueUnitType The type of the value unit.
     */
    public final void setValueUnitType(int valueUnitType) {
        this.valueUnitType = valueUnitType;
    }

    /**
     * Gets the value of the format string.
     *
     * @return The value of the format string.
     */
    public final String getValueFormatString() {
        return valueFormatString;
    }

    /**
     * Sets the value of the format string.
     *
     * @param valueFormatString The value of the format string.
     */
    public final void setValueFormatString(String valueFormatString) {
        this.valueFormatString = valueFormatString;
    }

    /**
     * Gets the rotation.
     *
     * @return The rotation.
     */
    public final double getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation.
     *
     * @param rotation The rotation.
     */
    public final void setRotation(double rotation) {
        this.rotation = rotation;
    }

    /**
     * Gets the block scale.
     *
     * @return The block scale.
     */
    public final double getBlockScale() {
        return blockScale;
    }

    /**
     * Sets the block scale.
     *
     * @param blockScale The block scale.
     */
    public final void setBlockScale(double blockScale) {
        this.blockScale = blockScale;
    }

    /**
     * Gets the cell alignment style.
     *
     * @return The alignment.
     */
    public final int getAlignment() {
        return alignment;
    }

    /**
     * Sets the cell alignment style.
     *
     * @param alignment The alignment.
     */
    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Gets the content color.
     *
     * @return The content color.
     */
    public final short getContentColor() {
        return contentColor;
    }

    /**
     * Sets the content color.
     *
     * @param contentColor The content color.
     */
    public final void setContentColor(short contentColor) {
        this.contentColor = contentColor;
    }

    /**
     * Gets the text height.
     *
     * @return The text height.
     */
    public final double getTextHeight() {
        return textHeight;
    }

    /**
     * Sets the text height.
     *
     * @param textHeight The text height.
     */
    public final void setTextHeight(double textHeight) {
        this.textHeight = textHeight;
    }
}
