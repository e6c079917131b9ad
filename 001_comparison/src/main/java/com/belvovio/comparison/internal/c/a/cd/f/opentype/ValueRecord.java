/*
 * Reads a value record whose fields are present only for set valueFormat bits, then loads device
 * tables for nonzero device offsets, optionally restoring the reader afterwards so a caller can
 * keep reading consecutive records.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.common.Flags;
import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.lang.ArgumentException2;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * This class represents the value record.
 */
public class ValueRecord extends MarkupNode {

    // Fields
    private int valueFormat;

    /**
     * Device table offsets are added to this base, not to the record's own offset.
     */
    private long baseOffset;

    /**
     * When true, the reader position after the record's fields is restored once the device tables
     * are loaded.
     */
    private boolean hasDeviceOffsets;

    /**
     * Each placement and advance stays 0 when its format bit is clear.
     */
    private int xPlacement;

    private int yPlacement;

    private int xAdvance;

    private int yAdvance;

    /**
     * Each device table stays null when its bit is clear or its offset is zero.
     */
    private DeviceTable xPlaDevice = null;

    private DeviceTable yPlaDevice = null;

    private DeviceTable xAdvDevice = null;

    private DeviceTable yAdvDevice = null;

    // Constructors
    ValueRecord(int valueFormat, long offset, long baseOffset, boolean hasDeviceOffsets) {
        super(offset);
        // A zero format would describe an empty record, so it is refused at construction.
        if ((valueFormat & 0xffff) == 0) {
            throw new ArgumentException2("ValueFormat passed for ValueRecord table must not be 0");
        }
        this.valueFormat = valueFormat;
        this.baseOffset = baseOffset;
        this.hasDeviceOffsets = hasDeviceOffsets;
    }

    // Methods
    @Override
    void load(FontReader reader) {
        // Seeks only when needed, so records laid out back to back can be read without
        // repositioning.
        if (reader.getPosition() != (offset & 0xFFFFFFFFL)) {
            reader.seek(offset & 0xFFFFFFFFL);
        }
        // Fields are read in ascending bit order because only set bits take up space; format 0x05
        // reads XPlacement then XAdvance, four bytes in all.
        if ((valueFormat & 0xffff & 0x01) != 0) { // XPlacement
            xPlacement = (int) reader.readUInt16();
        }
        if ((valueFormat & 0xffff & 0x02) != 0) { // YPlacement
            yPlacement = (int) reader.readUInt16();
        }
        if ((valueFormat & 0xffff & 0x04) != 0) { // XAdvance
            xAdvance = (int) reader.readUInt16();
        }
        if ((valueFormat & 0xffff & 0x08) != 0) { // YAdvance
            yAdvance = (int) reader.readUInt16();
        }
        int xPlaOffset = 0, yPlaOffset = 0, xAdvOffset = 0, yAdvOffset = 0;
        if ((valueFormat & 0xffff & 0x10) != 0) { // XPlaDevice
            xPlaOffset = (int) (reader.readUInt16() & 0xffff);
        }
        if ((valueFormat & 0xffff & 0x20) != 0) { // YPlaDevice
            yPlaOffset = (int) (reader.readUInt16() & 0xffff);
        }
        if ((valueFormat & 0xffff & 0x40) != 0) { // XAdvDevice
            xAdvOffset = (int) (reader.readUInt16() & 0xffff);
        }
        if ((valueFormat & 0xffff & 0x80) != 0) { // YAdvDevice
            yAdvOffset = (int) (reader.readUInt16() & 0xffff);
        }
        // Saved before the device loads move the reader; a saved position of 0 is treated as
        // nothing to restore.
        long currentPosition = hasDeviceOffsets ? reader.getPosition() : 0;
        if (xPlaOffset != 0) {
            xPlaDevice = loadTable(new DeviceTable(baseOffset + xPlaOffset), reader);
        }
        if (yPlaOffset != 0) {
            yPlaDevice = loadTable(new DeviceTable(baseOffset + yPlaOffset), reader);
        }
        if (xAdvOffset != 0) {
            xAdvDevice = loadTable(new DeviceTable(baseOffset + xAdvOffset), reader);
        }
        if (yAdvOffset != 0) {
            yAdvDevice = loadTable(new DeviceTable(baseOffset + yAdvOffset), reader);
        }
        if (currentPosition != 0) {
            reader.seek(currentPosition);
        }
    }

    @Flags
    public static final class ValueFormatFlags extends EnumBase {

        static {
            register(new ValueFormatConstants());
        }

        private ValueFormatFlags() {
        }

        private static final class ValueFormatConstants extends FlagsDefinition {
            ValueFormatConstants() {
                super(ValueFormatFlags.class, Byte.class);
                addConstant("XPlacement", 0x01L);
                addConstant("YPlacement", 0x02L);
                addConstant("XAdvance", 0x04L);
                addConstant("YAdvance", 0x08L);
                addConstant("XPlaDevice", 0x10L);
                addConstant("YPlaDevice", 0x20L);
                addConstant("XAdvDevice", 0x40L);
                // Bit 0x80 is stored as -128 because the flags are backed by a signed byte.
                addConstant("YAdvDevice", -128L);
            }
        }
    }
}
