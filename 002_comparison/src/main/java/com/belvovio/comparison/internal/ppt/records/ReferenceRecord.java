/*
 * Eight-byte record: an unsigned 32-bit id followed by two 16-bit fields, flags and extra, in that
 * order on read and write. New instances start with flags 0 and extra 1077. Several containers
 * expose it as the id that RecordIndex lookups compare.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.convert.BitOps;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordReader;
import com.belvovio.comparison.internal.core.ppt.slides.common.io.binary.RecordWriter;

public class ReferenceRecord extends Record2 {
    private long id;
    private int flags;
    private int extra;

    public ReferenceRecord() {
        getHeader().setRecordType(BitOps.toInt(0x1004, 9));
        flags = 0;
        extra = 1077;
    }

    @Override
    protected void readBody(RecordReader reader) {
        id = reader.readUInt32();
        flags = BitOps.toUnsignedInt(reader.readUInt16(), 8);
        extra = BitOps.toUnsignedInt(reader.readUInt16(), 8);
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeUInt32(BitOps.toLong(id, 10));
        writer.writeUInt16(BitOps.toInt(flags, 9));
        writer.writeUInt16(BitOps.toInt(extra, 9));
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Tests only bit 0 of flags, so flags 3 and 1 both report true and 2 reports false.
     */
    public boolean isFlagged() {
        return (flags & 1) == 1;
    }

}
