package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Holds one evaluated value in several typed slots, tagged by dxfCode. Nothing here ties dxfCode
 * to a slot or clears the other slots, so several can hold values at once.
 */
@CadSerializable
public class AssocEvaluatedVariant {
    /**
     * DXF code type.
     */
    private int dxfCode;

    /**
     * Bit double value.
     */
    private double bitDoubleValue;

    /**
     * Bit long value.
     */
    private int bitLongValue;

    /**
     * Text value.
     */
    private String textValue;

    /**
     * Bit Short value.
     */
    private short bitShortValue;

    /**
     * Row Char value.
     */
    private byte rowCharValue;

    /**
     * Handle.
     */
    private String handle;

    /**
     * Gets the Dxf Code.
     */
    public final int getDxfCode() {
        return dxfCode;
    }

    /**
     * Sets the Dxf Code.
     */
    public final void setDxfCode(int value) {
        dxfCode = value;
    }

    /**
     * Gets the double value.
     */
    public final double getBitDoubleValue() {
        return bitDoubleValue;
    }

    /**
     * Sets the double value.
     */
    public final void setBitDoubleValue(double value) {
        bitDoubleValue = value;
    }

    /**
     * Gets the int value.
     */
    public final int getBitLongValue() {
        return bitLongValue;
    }

    /**
     * Sets the int value.
     */
    public final void setBitLongValue(int value) {
        bitLongValue = value;
    }

    /**
     * Gets the string value.
     */
    public final String getTextValue() {
        return textValue;
    }

    /**
     * Sets the string value.
     */
    public final void setTextValue(String value) {
        textValue = value;
    }

    /**
     * Gets the Short value.
     */
    final short getBitShortValue_internalized() {
        // Package-private, like the char and handle accessors below. Only code in this package can
        // read or write these three slots, while the other four are public.
        return bitShortValue;
    }

    /**
     * Sets the Short value.
     */
    final void setBitShortValue_internalized(short value) {
        bitShortValue = value;
    }

    /**
     * Gets the Row Char value.
     */
    final byte getRowCharValue_internalized() {
        return rowCharValue;
    }

    /**
     * Sets the Row Char value.
     */
    final void setRowCharValue_internalized(byte value) {
        rowCharValue = value;
    }

    /**
     * Gets the Handle value.
     */
    final String getHandle_internalized() {
        return handle;
    }

    /**
     * Sets the Handle value.
     */
    final void setHandle_internalized(String value) {
        handle = value;
    }
}
