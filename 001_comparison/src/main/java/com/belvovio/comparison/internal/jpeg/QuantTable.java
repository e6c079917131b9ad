/*
 * Models a JPEG quantization table whose header byte packs the precision in the high nibble and
 * the table id in the low nibble, with values kept in natural order. createScaled builds a table
 * by scaling a template by a quality percentage. readTables parses every table in a DQT segment,
 * moving entries from zigzag order to natural order. writeTables emits one DQT segment in zigzag
 * order, with 8- or 16-bit entries as each table's precision requires.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.core.shared.imaging.framework.base.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.codecs.jpeg.common.JpegConstants;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.graphics.raster.common.formats.images.codecs.jpeg.common.ZigZag;

/**
 * JPEG quantization table.
 */
public class QuantTable {
    public byte header;
    public int[] values = new int[JpegConstants.COEFFICIENT_COUNT];

    public byte getPrecision() {
        return (byte) ((this.header & 0xFF) >> 4);
    }

    public void setPrecision(byte value) {
        // The value is ORed into the high nibble without clearing the old bits, so precision can
        // be raised from 0 to 1 here but not lowered back.
        this.header = (byte) (this.header & 0xFF | (value & 0xFF) << 4);
    }

    public byte getTableId() {
        return (byte) (this.header & 0xFF & 0x0F);
    }

    public void setTableId(byte value) {
        // The low nibble is cleared and the whole id is ORed in, so only ids 0 to 15 stay within
        // the id bits.
        this.header = (byte) (this.header & 0xF0 | value & 0xFF);
    }

    public static QuantTable createScaled(byte id, byte[] template, int qualityFactor, boolean isBaseline) {
        QuantTable qt = new QuantTable();
        qt.setTableId(id);
        qt.setPrecision((byte) 0);

        for (int i = 0; i < JpegConstants.COEFFICIENT_COUNT; i++) {
            // Scaling rounds to the nearest integer: template 16 at quality factor 50 gives (800 +
            // 50) / 100 = 8. The result is clamped to 1..32767, or to 1..255 for baseline, and any
            // value above 255 switches the table to 16-bit precision.
            int t = ((template[i] & 0xFF) * qualityFactor + 50) / 100;
            if (t <= 0) t = 1;
            if (t > 32767) t = 32767;
            if (isBaseline && t > 255) t = 255;
            if (t > 255) qt.setPrecision((byte) 1);

            qt.values[i] = t & 0xFFFF;
        }

        return qt;
    }

    public static QuantTable[] readTables(JpegByteReader br) {
        ElementList<QuantTable> tables = new ElementList<QuantTable>();
        int[] length = {0};
        br.readUInt16(length);
        int bytesLeft = length[0];

        // i starts at 2 because the length includes its own two bytes. Each table consumes 1 + 64
        // bytes at 8-bit precision or 1 + 128 at 16-bit, and the loop ends once i reaches the
        // length, so a length of 67 yields one 8-bit table.
        for (int i = 2; i < bytesLeft; ) {
            QuantTable qt = new QuantTable();
            int[] headerByte = {0};
            br.readUInt8(headerByte);
            qt.header = (byte) headerByte[0];
            i += 1;

            for (int j = 0; j < JpegConstants.COEFFICIENT_COUNT; j++) {
                int[] value = {0};
                // 8-bit entries for precision 0, 16-bit entries otherwise
                if ((qt.getPrecision() & 0xFF) == 0) {
                    br.readUInt8(value);
                    i += 1;
                } else {
                    br.readUInt16(value);
                    i += 2;
                }

                // The j-th entry read is in zigzag order; ZigZag.ORDER maps it to its
                // natural-order slot.
                qt.values[ZigZag.ORDER[j]] = value[0] & 0xFFFF;
            }

            tables.addItem(qt);
        }

        return (QuantTable[]) tables.toArray(new QuantTable[0]);
    }

    static void writeTables(MarkerWriter bw, QuantTable[] qtables) {
        // DQT marker
        bw.writeByte((byte) 0xFF);
        bw.writeByte((byte) 0xDB);

        // The length starts at 2 for the length field itself and adds 65 bytes for each 8-bit
        // table or 129 for each 16-bit table, so one 8-bit table gives 67. The sum is kept to 16
        // bits.
        int bytesLeft = 2;
        for (QuantTable qt : qtables) {
            // header byte plus 64 entries of one or two bytes each
            bytesLeft = 65 + JpegConstants.COEFFICIENT_COUNT * (qt.getPrecision() & 0xFF) + (bytesLeft & 0xFFFF) & 0xFFFF;
        }

        bw.writeShort(bytesLeft);
        for (QuantTable qt : qtables) {
            bw.writeByte(qt.header);

            for (int q = 0; q < JpegConstants.COEFFICIENT_COUNT; q++) {
                if ((qt.getPrecision() & 0xFF) == 0) {
                    // Values are taken from natural order in zigzag sequence, mirroring
                    // readTables; at 8-bit precision only the low byte of each value is written.
                    bw.writeByte((byte) (qt.values[ZigZag.ORDER[q]] & 0xFF));
                } else {
                    bw.writeShort(qt.values[ZigZag.ORDER[q]]);
                }
            }
        }
    }
}
