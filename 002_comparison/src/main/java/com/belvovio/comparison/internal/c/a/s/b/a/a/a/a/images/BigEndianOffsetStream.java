/*
 * Wraps a stream so that, on top of the inherited position-relative reads and writes, it can write
 * big-endian 32-bit integers; PngImageWriter passes it to every PNG chunk it writes.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images;

import com.belvovio.comparison.internal.thirdparty.common.shared.core.conversion.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.io.InputOutputStream;

public class BigEndianOffsetStream extends OffsetStream {
    public BigEndianOffsetStream(InputOutputStream stream) {
        super(stream);
    }


    /**
     * Shifts by 24, 16, 8 and 0 bits and masks each result to 0xFF, so 0x0A0B0C0D is written as 0A
     * 0B 0C 0D and bits above the low 32 are dropped.
     */
    public void writeInt32(long value) {
        byte[] bytes = new byte[4];
        bytes[0] = BitOps.toByte(BitOps.toInt64(BitOps.toInt64(BitOps.toInt64(value, 10) >> 24, 10) & 0xFFL, 10), 10);
        bytes[1] = BitOps.toByte(BitOps.toInt64(BitOps.toInt64(BitOps.toInt64(value, 10) >> 16, 10) & 0xFFL, 10), 10);
        bytes[2] = BitOps.toByte(BitOps.toInt64(BitOps.toInt64(BitOps.toInt64(value, 10) >> 8, 10) & 0xFFL, 10), 10);
        bytes[3] = BitOps.toByte(BitOps.toInt64(BitOps.toInt64(value, 10) & 0xFFL, 10), 10);
        this.write(bytes, 0, bytes.length);
    }
}
