/*
 * Record type 70 that stores a length-prefixed blob of bytes and draws nothing. When the blob has
 * at least four bytes, parse keeps its first four as a little-endian int, which hasValidMagic
 * compares with a fixed signature. parseRecords hands the whole record to CommentParser, and
 * getRecords returns that result. getRecords returns null until parseRecords has run.
 */
package com.belvovio.comparison.internal.metafile.records.comment;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.rendering.engine.graphics.core.formats.vector.metafiles.extended.model.parsing.CommentParser;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;
import java.util.List;

public final class GdiCommentRecord extends BaseRecord {
    /**
     * Gets or sets data size
     */
    int dataSize;

    /**
     * Gets or sets data
     */
    byte[] data;

    /**
     * Gets magic
     */
    private int magic;

    private List<Operation> records;

    /**
     * Reads structure data from stream
     *
     * @throws WmfException Metafile read error
     */
    @Override
    public void parse(byte[] reader, int offset, int size)
            throws WmfException, IOException {
        this.dataSize = BinaryReader.readInt(reader, offset);
        offset += 4;

        // The 4-byte length field counts against size, so a size of 20 allows at most 16 data
        // bytes.
        if (this.dataSize > size - 4) {
            throw new IOException("Error reading GDI Comment record");
        }

        // reading binary blob
        this.data = new byte[this.dataSize];
        System.arraycopy(reader, offset, this.data, 0, this.dataSize);

        // magic is the first DWORD of the data
        if (this.dataSize >= 4) {
            // Bytes 01 02 03 04 give 0x04030201. With fewer than four bytes, magic stays 0 and
            // hasValidMagic returns false.
            this.magic =
                    (int) (data[0] & 0xFF |
                            (data[1] & 0xFF) << 8 |
                            (data[2] & 0xFF) << 16 |
                            (data[3] & 0xFF) << 24);
        }
    }

    @Override
    public int type() {
        return 70;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int objectIndex)
            throws WmfException {
        // do nothing
    }

    public int getDataSize() {
        return this.dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * This replaces the blob without updating dataSize or the magic value read by parse.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public List<Operation> getRecords() {
        return records;
    }

    public boolean hasValidMagic() {
        return this.magic == 0x2B464D45;
    }

    public void parseRecords() {
        this.records = CommentParser.parse(this);
    }
}
