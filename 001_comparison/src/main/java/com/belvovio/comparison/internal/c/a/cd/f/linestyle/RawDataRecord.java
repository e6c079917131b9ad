/*
 * Reads one raw block: a PackedCodeRecord header, then a byte array whose length comes from the
 * header's packed value and a UnitSizes size. compressed is stored as passed and does not change
 * the byte count.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.PackedCodeRecord;
import com.belvovio.comparison.internal.libs.core.cad.formats.sizing.UnitSizes;

public class RawDataRecord {
    public PackedCodeRecord header = new PackedCodeRecord();
    public byte data[];
    public boolean compressed;

    public final RawDataRecord readFrom(ByteStreamReader reader, boolean compressed) {
        this.compressed = compressed;
        // The parsed header goes to copyTo with the existing header as target, so the header field
        // keeps the same object.
        new PackedCodeRecord().read(reader).copyTo(header);
        int count = 0;
        // a zero mode falls back to 3
        if ((header.packedMode & 0xFFFF) == 0) {
            header.setPacked(3);
        }
        int packed = header.getPacked() & 0xFFFF;
        int size = UnitSizes.getSize(count);
        int offset = packed * size;
        if (count == 0) {
            // Length is (packed × size − 1) × 2; if packed is 3 and getSize(0) returned 2, offset
            // is 6 and 10 bytes are read.
            data = new byte[(offset - 1) * 2];
            for (int i = 0; i < (offset - 1) * 2; i++) {
                data[i] = reader.readByte();
            }
        } else {
            data = new byte[(offset - 2) * 2];
            for (int i = 0; i < (offset - 2) * 2; i++) {
                data[i] = reader.readByte();
            }
        }
        return this;
    }

    public final int getFlagCount() {
        // Returns the low 16 bits of packedMode, always in 0 to 65535.
        return header.packedMode & 0xFFFF;
    }
}
