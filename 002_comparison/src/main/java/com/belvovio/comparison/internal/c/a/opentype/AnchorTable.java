/*
 * Loads an anchor record from its offset: a format number, signed x and y coordinates, then, by
 * format, a point index or two optional device tables placed relative to this table's start.
 * BaseRecord creates these and loads them through TableBase.readTable, which rejects a zero offset
 * before calling read.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;
import com.belvovio.comparison.internal.core.lib.system.lang.text.StringUtil;

/**
 * This table defines the horizontal or vertical value of an anchor point
 * <p>
 * in design units, and it may optionally provide a reference to control point or the device table.
 */
public class AnchorTable extends TableBase {
    private int format;
    private short xCoordinate;
    private short yCoordinate;
    /**
     * Stays 0 unless format 2 supplies a value.
     */
    private int anchorPoint = 0;
    private DeviceTable xDeviceTable;
    private DeviceTable yDeviceTable;

    AnchorTable(long value) {
        super(value);
    }

    @Override
    void read(FontDataReader fontDataReader, Class<? extends Object> cls) {
        fontDataReader.seek(BitOps.toUnsigned(this.offset, 10));
        this.format = BitOps.toInt(fontDataReader.readUShort(), 8);
        if (this.format < 0 || this.format > 3) {
            throw new FormatException(StringUtil.format("incorrect format number = {0} for Anchor Table", Integer.valueOf(this.format)));
        } else {
            this.xCoordinate = fontDataReader.readShort();
            this.yCoordinate = fontDataReader.readShort();
            // Format 1 ends after the coordinates, leaving anchorPoint at 0 and both device tables
            // null.
            if (this.format == 1) {
                return;
            }

            if (this.format == 2) {
                this.anchorPoint = fontDataReader.readUShort();
            } else {
                // Both offsets are read before either device table is loaded, so they come from
                // consecutive fields of this table.
                int i = BitOps.toInt(fontDataReader.readUShort(), 8);
                int j = BitOps.toInt(fontDataReader.readUShort(), 8);

                // A zero offset means no device table; otherwise it is added to this table's
                // start, e.g. start 100 and offset 12 give a DeviceTable at 112.
                this.xDeviceTable = i == 0 ? null : readTable(new DeviceTable(BitOps.toLong(Long.valueOf(BitOps.toUnsigned(Long.valueOf(this.offset), 10) + i), 11)), fontDataReader, DeviceTable.class);
                this.yDeviceTable = j == 0 ? null : readTable(new DeviceTable(BitOps.toLong(Long.valueOf(BitOps.toUnsigned(Long.valueOf(this.offset), 10) + j), 11)), fontDataReader, DeviceTable.class);
            }
        }
    }
}
