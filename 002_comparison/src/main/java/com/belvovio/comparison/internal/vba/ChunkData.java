/*
 * Holds the payload bytes of one chunk, read as a single block whose length comes from a size
 * given by the caller, and in compressed mode parses that block into a list of CompressedChunk
 * records. read fills data first and then, only when compressed, walks it to build the records.
 * write emits the records when compressed and the raw data otherwise, so in that mode edits to the
 * record list are what reach the output. The record accessors work only in compressed mode.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.runtime.lib.system.convert.BitOps;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.BinaryReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteWriter;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.LicenseException;

import java.util.Iterator;

class ChunkData extends Token
{
    /**
     * Set only by read and null until then; getData hands out this same array.
     */
    private byte[] data;
    private final long size;
    /**
     * Starts empty and is filled only by decompressRecords; setRecords can replace the whole list.
     */
    private ItemList<CompressedChunk> records;
    private final boolean compressed;
    
    public ChunkData(final long size, final boolean compressed) {
        this.records = new ItemList<CompressedChunk>();
        this.size = size;
        this.compressed = compressed;
    }
    
    @Override
    void read(final ByteReader reader) {
        // the chunk size includes the two header bytes
        this.data = reader.readBytes(BitOps.toUnsigned(this.size - 2L, 10));
        if (this.compressed) {
            this.decompressRecords();
        }
    }
    
    @Override
    void write(final ByteWriter writer) {
        if (this.compressed) {
            final Iterator iterator = this.records.iterator();
            while (iterator.hasNext()) {
                final CompressedChunk record = (CompressedChunk) iterator.next();
                record.write(writer);
            }
        }
        else {
            writer.writeBytes(this.data);
        }
    }
    
    public byte[] getData() {
        return this.data;
    }
    
    public ItemList<CompressedChunk> getRecords() {
        if (!this.compressed) {
            throw new LicenseException();
        }
        return this.records;
    }
    
    public void setRecords(final ItemList<CompressedChunk> records) {
        if (!this.compressed) {
            throw new LicenseException();
        }
        this.records = records;
    }
    
    /**
     * Parses the block from its start and appends records until the position equals the block
     * length exactly, so an empty block yields no records. The reader is disposed before the
     * stream it wraps, even when a record read throws.
     */
    private void decompressRecords() {
        final BinaryReader stream = new BinaryReader(this.data);
        try {
            final ByteReader reader = new ByteReader(stream);
            try {
                while (reader.getBaseStream().getPosition() != reader.getBaseStream().getLength()) {
                    final CompressedChunk record = new CompressedChunk();
                    record.read(reader);
                    this.records.addItem(record);
                }
            }
            finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
