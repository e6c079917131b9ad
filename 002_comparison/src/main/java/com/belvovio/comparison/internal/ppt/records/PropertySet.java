/*
 * Reads, writes, sizes and compares a property block led by a 32-bit flag word, where each set bit
 * adds one optional field. Fields follow in the fixed order of bits 1, 2, 4, 64, 32 and 512, which
 * is the same in readFrom, writeTo and getSize, so all three must change together. Only fields
 * whose bit is set take part; the others keep whatever they last held.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.bits.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.InvalidElementException;

import java.util.Arrays;

public class PropertySet {
    protected ComplexData complexData = null;
    protected int left = 0;
    protected int top = 0;
    protected boolean enabled = false;
    protected byte smallValue = 0;
    protected boolean wideFlag = false;
    protected long[] values = null;
    /**
     * Only readFrom and setFlag change the flags, and setting a bit through setFlag needs the
     * matching field assigned before writeTo or getSize runs.
     */
    private int flags = 0;

    void readFrom(BinaryReader reader) {
        flags = BitOps.toInt32(reader.readUInt32(), 10);
        if (hasFlag(1)) {
            complexData = new ComplexData(reader);
        }
        if (hasFlag(2)) {
            left = reader.readInt16();
        }
        if (hasFlag(4)) {
            top = reader.readInt16();
        }
        if (hasFlag(64)) {
            enabled = ((reader.readUInt16() != 0) ? true : false);
        }
        if (hasFlag(32)) {
            long adj1 = reader.readUInt32();
            // Keeps the low four bits and bit 31 and drops the rest. Example: 0x80000005 gives
            // smallValue 5 and wideFlag true.
            smallValue = BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(adj1, 10) & 0xF, 10), 10);
            wideFlag = (BitOps.toUInt32(Long.valueOf(BitOps.toUInt32(Long.valueOf(adj1), 10) & 0x80000000L), 10) != 0);
        }
        if (hasFlag(512)) {
            values = readValues(reader);
        }
    }

    // the buffer grows with the data actually read instead of the declared count
    private static long[] readValues(BinaryReader reader) {
        // A negative count throws, and a count of zero returns an empty array.
        int count = reader.readInt32();
        if (count < 0) {
            throw new InvalidElementException("Invalid value count: " + count);
        }
        long[] buffer = new long[Math.min(count, 1024)];
        for (int i = 0; i < count; i++) {
            if (i == buffer.length) {
                // Doubles the buffer, capped at count, so the result ends with exactly count
                // slots. Example: count 3000 grows from 1024 to 2048 and then to 3000.
                buffer = Arrays.copyOf(buffer, (int) Math.min((long) count, buffer.length * 2L));
            }
            buffer[i] = reader.readUInt32();
        }
        return buffer;
    }

    void writeTo(BinaryWriter writer) {
        writer.writeUInt32(flags);

        if (hasFlag(1)) {
            // Expects complexData to be set whenever bit 1 is set, and likewise values for bit
            // 512.
            complexData.writeTo(writer);
        }
        if (hasFlag(2)) {
            writer.writeUInt16(left);
        }
        if (hasFlag(4)) {
            writer.writeUInt16(top);
        }
        if (hasFlag(64)) {
            writer.writeUInt16(BitOps.toUInt16((enabled ? 1 : 0), 9));
        }
        // Example: smallValue 5 with wideFlag true writes 0x80000005, which readFrom splits back
        // into the same two fields.
        if (hasFlag(32)) {
            // low byte holds the value, the top bit holds the wide flag
            writer.writeUInt32(BitOps.toUInt32(BitOps.toUInt32(smallValue, 6) + BitOps.toUInt32((wideFlag ? 0x80000000L : 0), 10), 10));
        }
        if (hasFlag(512)) {
            writer.writeUInt32(BitOps.toUInt32(values.length, 9));
            for (int i = 0; i < values.length; i++) {
                writer.writeUInt32(values[i]);
            }
        }
    }

    int getSize() {
        // Starts with the four-byte flag word. Example: bits 2, 4 and 512 with three values give 4
        // + 2 + 2 + 4 + 12 = 24.
        int nSize = 4;
        if (hasFlag(1)) {
            nSize += complexData.getSize();
        }
        if (hasFlag(2)) {
            nSize += 2;
        }
        if (hasFlag(4)) {
            nSize += 2;
        }
        if (hasFlag(64)) {
            nSize += 2;
        }
        if (hasFlag(32)) {
            nSize += 4;
        }
        if (hasFlag(512)) {
            nSize += 4 + values.length * 4;
        }
        return nSize;
    }

    public boolean isEmpty() {
        return flags == 0;
    }

    boolean isEqualTo(PropertySet obj) {
        // Different flag words differ outright, and when both are zero there is nothing else to
        // compare. Fields whose bit is clear are ignored even if they hold values.
        if (flags != obj.flags) {
            return false;
        }
        if (flags == 0) {
            return true;
        }
        if (hasFlag(1)) {
            if (!complexData.isEqualTo(obj.complexData)) {
                return false;
            }
        }
        if (hasFlag(2)) {
            if (BitOps.toUInt16(Integer.valueOf(left), 8) != BitOps.toUInt16(Integer.valueOf(obj.left), 8)) {
                return false;
            }
        }
        if (hasFlag(4)) {
            if (BitOps.toUInt16(Integer.valueOf(top), 8) != BitOps.toUInt16(Integer.valueOf(obj.top), 8)) {
                return false;
            }
        }
        if (hasFlag(64)) {
            if (enabled != obj.enabled) {
                return false;
            }
        }
        if (hasFlag(32)) {
            if ((BitOps.toInt32(Byte.valueOf(smallValue), 6) != BitOps.toInt32(Byte.valueOf(obj.smallValue), 6)) || (wideFlag != obj.wideFlag)) {
                return false;
            }
        }
        if (hasFlag(512)) {
            // Bit 512 is set on both at this point, so both value arrays are expected to exist.
            if (values.length != obj.values.length) {
                return false;
            }
            for (int i = 0; i < values.length; i++) {
                if (BitOps.toUInt32(Long.valueOf(values[i]), 10) != BitOps.toUInt32(Long.valueOf(obj.values[i]), 10)) {
                    return false;
                }
            }
        }
        return true;
    }

    protected boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * OR sets the bits, then XOR clears them again when value is false. Example: flags 6 with
     * setFlag(2, false) becomes 6 and then 4.
     */
    protected void setFlag(int flag, boolean value) {
        flags |= flag;
        if (!value) {
            flags ^= flag;
        }
    }
}
