/*
 * Reads a container made of a one-byte signature followed by a run of chunks, and writes it back
 * the same way. read takes the signature, rejects any value other than 1, then reads chunks until
 * the stream ends; write emits 1 and then each chunk in list order.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.runtime.lib.system.convert.BitOps;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.Disposable;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.LicenseException;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteWriter;

import java.util.Iterator;

class CompressedContainer extends Token
{
    private byte signature;
    private final ItemList<CompressedChunk2> chunks;
    
    public CompressedContainer() {
        this.chunks = new ItemList<CompressedChunk2>();
    }
    
    @Override
    void read(final ByteReader baseReader) {
        this.signature = baseReader.readByte();
        this.readChunks(baseReader);
    }
    
    @Override
    void write(final ByteWriter writer) {
        // Always written as 1, whatever value the signature field holds.
        writer.writeByte((byte)1);
        this.writeChunks(writer);
    }
    
    private void readChunks(final ByteReader baseReader) {
        // Checked before any chunk is read, so a bad signature stops without consuming further
        // input.
        if (BitOps.toUnsigned(Byte.valueOf(this.signature), 6) != 1) {
            throw new LicenseException();
        }
        CompressedChunk2 chunk;
        // The do-while reads at least one chunk, even when no bytes remain after the signature.
        do {
            chunk = new CompressedChunk2();
            chunk.read(baseReader);
            this.chunks.addItem(chunk);
        } while (this.hasMoreChunks(baseReader, chunk));
    }
    
    private boolean hasMoreChunks(final ByteReader reader, final CompressedChunk2 chunk) {
        // Continues while the position is below the length; a chunk with size field 4095 also
        // continues whenever position and length differ.
        return (BitOps.toLong(Long.valueOf(chunk.getHeader().getSize()), 10) == 4095L && reader.getBaseStream().getPosition() != reader.getBaseStream().getLength()) || reader.getBaseStream().getPosition() < reader.getBaseStream().getLength();
    }
    
    private void writeChunks(final ByteWriter writer) {
        final Iterator iterator = this.chunks.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final CompressedChunk2 chunk = (CompressedChunk2) iterator.next();
                chunk.write(writer);
            }
        }
        finally {
            // The enumerator is disposed only if it implements Disposable, and also when a chunk
            // write throws.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    public void setSignature(final byte signature) {
        this.signature = signature;
    }
    
    /**
     * Returns the live list, so chunks added or removed here change what write emits.
     */
    public ItemList<CompressedChunk2> getChunks() {
        return this.chunks;
    }
}
