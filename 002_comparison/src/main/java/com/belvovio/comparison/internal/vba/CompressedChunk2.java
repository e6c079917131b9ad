/*
 * Reads one chunk as a header followed by data whose length and mode the header sets, and writes
 * both back in that order.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.system.convert.BitOps;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteWriter;

class CompressedChunk2 extends Token
{
    private ChunkHeader header;
    private ChunkData data;
    
    @Override
    void read(final ByteReader reader) {
        (this.header = new ChunkHeader()).read(reader);
        // Size plus 3 becomes the data size, so a size field of 10 reads 11 bytes; a flag of 1
        // selects compressed mode.
        this.data = new ChunkData(BitOps.toLong(BitOps.toLong(this.header.getSize(), 10) + 3L, 10), BitOps.toUnsigned(Byte.valueOf(this.header.getCompressedFlag()), 6) == 1);
        this.data.read(reader);
    }
    
    @Override
    void write(final ByteWriter writer) {
        // The header is written as stored, so after changing the data the caller must update its
        // size to match.
        this.header.write(writer);
        this.data.write(writer);
    }
    
    public ChunkHeader getHeader() {
        return this.header;
    }
    
    public void setHeader(final ChunkHeader header) {
        this.header = header;
    }
    
    public ChunkData getData() {
        return this.data;
    }
    
    public void setData(final ChunkData data) {
        this.data = data;
    }
}
