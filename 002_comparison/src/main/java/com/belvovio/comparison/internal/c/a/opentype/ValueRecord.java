/*
 * Reads a positioning value record whose fields are chosen by the bits of valueFormat. Flags 1, 2,
 * 4 and 8 select placement and advance values, read in that fixed order. The following flags
 * select offsets to device tables, which are then read relative to offset4. When restorePosition
 * is set, the reader returns to the end of the record after the device tables are read.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.runtime.dotnet.helpers.BitOps;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.ArgumentValueException;

public class ValueRecord extends TableBase
{
    private int valueFormat;
    private long offset4;
    private boolean restorePosition;

    private int xPlacement;
    private int yPlacement;
    private int xAdvance;
    private int yAdvance;
    private DeviceTable xPlaDevice = null;
    private DeviceTable yPlaDevice = null;
    private DeviceTable xAdvDevice = null;
    private DeviceTable yAdvDevice = null;

    ValueRecord(int valueFormat, long offset, long offset4, boolean restorePosition)
    {
        super(offset);
        // A zero format would select no fields, so it is rejected.
        if (BitOps.widenInt(Integer.valueOf(valueFormat), 8) == 0)
        {
            throw new ArgumentValueException("ValueFormat passed for ValueRecord table must not be 0");
        }
        this.valueFormat = valueFormat;
        this.offset4 = offset4;
        this.restorePosition = restorePosition;
    }

    @Override
    void read(FontDataReader reader, Class<? extends Object> type)
    {
        // Seeks only when the reader is not already at the record, so sequential reads skip the
        // seek.
        if (reader.getPosition() != BitOps.toLongBits(Long.valueOf(offset), 10))
            reader.seek(BitOps.toLong(offset, 10));

        // A field whose flag is clear is skipped and keeps 0. For example, format 5 reads
        // xPlacement and then xAdvance.
        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(1), 8)) != 0)
            this.xPlacement = reader.readUShort();

        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(2), 8)) != 0)
            this.yPlacement = reader.readUShort();

        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(4), 8)) != 0)
            this.xAdvance = reader.readUShort();

        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(8), 8)) != 0)
            this.yAdvance = reader.readUShort();

        // 0 means no device table, so an offset of 0 in the data is treated as absent.
        int xPlaDeviceOffset = 0;
        int yPlaDeviceOffset = 0;
        int xAdvDeviceOffset = 0;
        int yAdvDeviceOffset = 0;

        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(16), 8)) != 0)
            xPlaDeviceOffset = BitOps.convert(reader.readUShort(), 8);

        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(32), 8)) != 0)
            yPlaDeviceOffset = BitOps.convert(reader.readUShort(), 8);

        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(64), 8)) != 0)
            xAdvDeviceOffset = BitOps.convert(reader.readUShort(), 8);

        if ((BitOps.convert(Integer.valueOf(this.valueFormat), 8) & BitOps.convert(Integer.valueOf(-128), 8)) != 0)
            yAdvDeviceOffset = BitOps.convert(reader.readUShort(), 8);

        // Captured before the device tables move the reader elsewhere.
        long returnPosition = (this.restorePosition) ? reader.getPosition() : 0;
        if (xPlaDeviceOffset != 0)
            xPlaDevice = TableBase.readTable(new DeviceTable(offset4 + xPlaDeviceOffset), reader, DeviceTable.class);
        if (yPlaDeviceOffset != 0)
            yPlaDevice = TableBase.readTable(new DeviceTable(offset4 + yPlaDeviceOffset), reader, DeviceTable.class);
        if (xAdvDeviceOffset != 0)
            xAdvDevice = TableBase.readTable(new DeviceTable(offset4 + xAdvDeviceOffset), reader, DeviceTable.class);
        if (yAdvDeviceOffset != 0)
            yAdvDevice = TableBase.readTable(new DeviceTable(offset4 + yAdvDeviceOffset), reader, DeviceTable.class);

        // With restorePosition off, the saved value is 0 and no seek happens; a saved position of
        // 0 also skips the seek.
        if (returnPosition != 0) 
            reader.seek(returnPosition);
    }
}
