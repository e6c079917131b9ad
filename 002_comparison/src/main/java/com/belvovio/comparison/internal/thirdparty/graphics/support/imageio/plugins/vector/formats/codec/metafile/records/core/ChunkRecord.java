/*
 * Keeps a record's body as raw bytes, with the type code supplied by the caller instead of fixed
 * by the class.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.io.IOException;

public class ChunkRecord extends BaseRecord {
    private int type;
    private byte[] data;

    public ChunkRecord(int type) {
        this.type = type;
        this.data = null;
    }

    @Override
    public void parse(byte[] bufferChunk, int startPos, int sizeChunk) throws WmfException, IOException {
        // Copies exactly sizeChunk bytes starting at startPos into a new array. data stays null
        // until parse runs, and a span reaching past bufferChunk throws
        // ArrayIndexOutOfBoundsException partway through the copy.
        data = new byte[sizeChunk];
        for (int i = 0; i < sizeChunk; i++) data[i] = bufferChunk[startPos + i];
    }

    @Override
    public int getType() {
        return this.type;
    }

}
