/*
 * Turns a bit-packed VDMX table into one with explicit per-size records. rewriteTable uses a byte
 * reader for the header, the ratio ranges, the offsets and each group header. It hands each
 * group's packed entries to a BitReader over the same array, and the two readers pass the position
 * back and forth. writeTable then sizes an output buffer and writes the decoded arrays in the same
 * order. RatioRange and VdmxEntry are value holders that are copied and compared field by field.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.runtime.base.lang.BitOps;
import com.belvovio.comparison.internal.core.engine.runtime.base.lang.ChartLayoutBase;
import com.belvovio.comparison.internal.core.engine.runtime.base.lang.Factory;
import com.belvovio.comparison.internal.core.engine.runtime.base.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.engine.runtime.base.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.runtime.base.system.LicenseException;
import com.belvovio.comparison.internal.core.engine.runtime.base.system.ObjectUtils;

// Decodes the bit-packed 'VDMX' (vertical device metrics) table and writes it out in plain form
class VdmxTable {

    static {
        // Registers factories for the value types stored in arrays
        BitOps.registerFactory(RatioRange.class, new Factory() {
            public RatioRange createRatio() {
                return new RatioRange();
            }

            @Override
            public Object create() {
                return this.createRatio();
            }
        });
        BitOps.registerFactory(VdmxEntry.class, new Factory() {
            public VdmxEntry createEntry() {
                return new VdmxEntry();
            }

            @Override
            public Object create() {
                return this.createEntry();
            }
        });
    }

    // Decodes the table and re-encodes it
    // Returns raw bytes of updated 'vdmx' table
    public static byte[] rewriteTable(byte[] rawData) {
        BigEndianReader reader = new BigEndianReader(rawData);

        // read header
        int version = reader.readUInt16();
        // The header order is version, group count, ratio count; writeTable recomputes both counts
        // from the array lengths instead of reusing these values.
        int numRecs = reader.readUInt16();
        int numRatios = reader.readUInt16();

        // read ratio ranges
        RatioRange[] ratioRanges = (VdmxTable.RatioRange[]) ArrayHelper.castArray(ArrayHelper.createArray(
                BitOps.typeOf(VdmxTable.RatioRange.class),
                BitOps.truncateTo(Integer.valueOf(numRatios), 8)));
        // Each ratio range takes four single bytes, the same layout it is written with.
        for (int i = 0; i < BitOps.truncateTo(numRatios, 8); i++) {
            ratioRanges[i] = new RatioRange();
            ratioRanges[i].charSet = reader.readByte();
            ratioRanges[i].xRatio = reader.readByte();
            ratioRanges[i].yStartRatio = reader.readByte();
            ratioRanges[i].yEndRatio = reader.readByte();
        }

        // read offsets
        int[] offsets = new int[BitOps.truncateTo(numRatios, 8)];
        for (int i = 0; i < BitOps.truncateTo(numRatios, 8); i++) {
            offsets[i] = reader.readUInt16();
        }

        // read groups
        VdmxGroup[] groups = new VdmxTable.VdmxGroup[BitOps.truncateTo(numRecs, 8)];

        // The BitReader reads the same array and is repositioned for each group, so one instance
        // serves all groups.
        BitReader bitReader = new BitReader(rawData, true);
        for (int i = 0; i < BitOps.truncateTo(numRecs, 8); i++) {
            VdmxGroup rec = new VdmxTable.VdmxGroup();
            rec.numRecords = reader.readUInt16();
            groups[i] = rec;

            // These two 2-byte values are not stored; they act only as the scale factors for the
            // upper and lower bounds of every entry in this group.
            short yz = reader.readInt16();
            short y = reader.readInt16();
            // The packed entries begin right after the 6-byte group header (count plus two
            // factors), so the bit reader starts at the byte reader's current position.
            bitReader.setPosition(reader.getPosition());

            rec.entries = (VdmxTable.VdmxEntry[]) ArrayHelper.castArray(ArrayHelper
                    .createArray(BitOps.typeOf(VdmxTable.VdmxEntry.class), rec.numRecords));
            // Heights are delta-coded: each entry starts from the previous height plus one, and
            // the first entry starts from 8. For example, deltas 0, 2 and -1 give heights 8, 11
            // and 11.
            int prevHeight = 8;
            for (int j = 0; j < BitOps.truncateTo(rec.numRecords, 8); j++) {
                int yHeight = prevHeight;
                // Calculate next y pel height
                byte num = readSignedCount(bitReader);
                byte yMax = readSignedCount(bitReader);
                byte yMin = readSignedCount(bitReader);

                yHeight += num;

                // extract max/min y
                int scaledMaxY = BitOps.maskTo(((double) yHeight * yz + (double) 1024) / (double) (2048), 14);
                // The lower bound uses the second factor and negates the whole quotient, so a
                // positive factor gives a negative base.
                int scaledMinY = BitOps.maskTo((-(((double) yHeight * y + (double) 1024) / (double) (2048))), 14);

                rec.entries[j] = new VdmxEntry();
                rec.entries[j].yPelHeight = BitOps.truncateTo(yHeight, 9);
                rec.entries[j].yMax = (short) (scaledMaxY + yMax);
                rec.entries[j].yMin = (short) (scaledMinY + yMin);

                // startSize comes from the first entry only, while endSize is overwritten on each
                // pass and ends with the last height; the byte casts keep only the low 8 bits.
                if (j == 0) {
                    rec.startSize = (byte) yHeight;
                }

                rec.endSize = (byte) yHeight;

                prevHeight = yHeight + 1;
            }

            // Hands the position back so that the next group header is read where this group's
            // packed bits ended.
            reader.setPosition(bitReader.getPosition());
        }

        if (reader.getPosition() != rawData.length) {
            throw new LicenseException("Incorrect length of 'VDMX' table");
        }

        // The version is checked only here, after the whole input has been decoded.
        return writeTable(version, ratioRanges, offsets, groups);
    }

    // Returns raw bytes of updated 'vdmx' table
    private static byte[] writeTable(int version, RatioRange[] ratioRanges, int[] offsets, VdmxGroup[] groups) {
        // Only versions 0 and 1 pass, compared after BitOps.truncateTo; any other version throws
        // ArgumentValueException and nothing is written.
        if ((BitOps.truncateTo(Integer.valueOf(version), 8)) != 0 && (BitOps.truncateTo(Integer.valueOf(version), 8)) != 1) {
            throw new ArgumentValueException("Version of 'VDMX' table is incorrect");
        }

        // The total size follows the write order below: 6 header bytes, 4 per ratio range, 2 per
        // offset, 4 per group header and 6 per entry. For example, one range, one offset and one
        // group of three entries give 6 + 4 + 2 + 4 + 18 = 34 bytes.
        int[] bytesLengthData = new int[1];
        // calculate total length of table
        bytesLengthData[0] = 3 * 2; // header
        bytesLengthData[0] += ratioRanges.length * 4; // ratioRanges
        bytesLengthData[0] += offsets.length * 2; // offsets
        bytesLengthData[0] += groups.length * 4; // groups header
        for (int i = 0; i < groups.length; i++) {
            bytesLengthData[0] += groups[i].entries.length * 3 * 2; // entries
        }

        // write the table data
        byte[] result = new byte[bytesLengthData[0]];
        BufferWriter writer = new BufferWriter(result);

        // header
        writer.writeUnsignedShort(version);
        writer.writeUnsignedShort(BitOps.truncateTo(groups.length, 9));
        writer.writeUnsignedShort(BitOps.truncateTo(ratioRanges.length, 9));

        // ranges
        for (int i = 0; i < ratioRanges.length; i++) {
            RatioRange range = ratioRanges[i].copy();
            writer.writeByte(range.charSet);
            writer.writeByte(range.xRatio);
            writer.writeByte(range.yStartRatio);
            writer.writeByte(range.yEndRatio);
        }

        // offsets
        for (int i = 0; i < offsets.length; i++) {
            writer.writeUnsignedShort(offsets[i]);
        }

        // groups
        for (int i = 0; i < groups.length; i++) {
            VdmxGroup group = groups[i];

            // An output group header is numRecords plus the start and end heights as single bytes,
            // 4 bytes in all, in place of the input's two scale factors.
            writer.writeUnsignedShort(group.numRecords);
            writer.writeByte(group.startSize);
            writer.writeByte(group.endSize);
            for (int j = 0; j < group.entries.length; j++) {
                // Each entry is written as an unsigned 2-byte height and two signed 2-byte bounds,
                // matching the 6 bytes per entry counted above.
                VdmxEntry entry = group.entries[j].copy();
                writer.writeUnsignedShort(entry.yPelHeight);
                writer.writeShort(entry.yMax);
                writer.writeShort(entry.yMin);
            }
        }

        return result;
    }

    // Counts set bits up to the first clear one; a non-zero count is followed by a sign bit (clear means negative)
    private static byte readSignedCount(BitReader bitReader) {
        byte num = 0;
        while (bitReader.readBit()) {
            num += 1;
        }

        // The sign bit is read only after a non-zero count. For example, bits 1 1 0 then 0 give
        // -2, bits 1 1 0 then 1 give 2, and a lone 0 gives 0 after consuming one bit.
        if (num != 0 && !bitReader.readBit()) {
            num *= -1;
        }

        return num;
    }


    /**
     * Ratio Range
     */
    private static class RatioRange extends ChartLayoutBase {
        public byte charSet;
        public byte xRatio;
        public byte yStartRatio;
        public byte yEndRatio;

        public RatioRange() {
        }

        public void copyInto(RatioRange another) {
            another.charSet = this.charSet;
            another.xRatio = this.xRatio;
            another.yStartRatio = this.yStartRatio;
            another.yEndRatio = this.yEndRatio;
        }

        public RatioRange copy() {
            RatioRange another = new VdmxTable.RatioRange();
            this.copyInto(another);
            return another;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Equality covers all four bytes; equals checks for null, then identity, then type before
         * calling this.
         */
        private boolean sameAs(RatioRange another) {
            return another.charSet == this.charSet
                    && another.xRatio == this.xRatio
                    && another.yStartRatio == this.yStartRatio
                    && another.yEndRatio == this.yEndRatio;
        }

        @Override
        public boolean equals(Object anotherObject) {
            if (ObjectUtils.referenceEquals(null, anotherObject)) {
                return false;
            }
            if (ObjectUtils.referenceEquals(this, anotherObject)) {
                return true;
            }

            if (!(anotherObject instanceof RatioRange)) {
                return false;
            }

            return sameAs((RatioRange) anotherObject);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }
    }

    private static class VdmxGroup {
        public int numRecords;
        public byte startSize;
        public byte endSize;
        public VdmxEntry[] entries;
    }

    private static class VdmxEntry extends ChartLayoutBase {
        public int yPelHeight;
        public short yMax;
        public short yMin;

        public VdmxEntry() {
        }

        public void copyInto(VdmxEntry another) {
            another.yPelHeight = this.yPelHeight;
            another.yMax = this.yMax;
            another.yMin = this.yMin;
        }

        public VdmxEntry copy() {
            VdmxEntry another = new VdmxTable.VdmxEntry();
            this.copyInto(another);
            return another;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(VdmxEntry another) {
            return another.yPelHeight == this.yPelHeight && another.yMax == this.yMax && another.yMin == this.yMin;
        }

        @Override
        public boolean equals(Object anotherObject) {
            if (ObjectUtils.referenceEquals(null, anotherObject)) {
                return false;
            }
            if (ObjectUtils.referenceEquals(this, anotherObject)) {
                return true;
            }

            if (!(anotherObject instanceof VdmxEntry)) {
                return false;
            }

            return sameAs((VdmxEntry) anotherObject);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }
    }
}
