/*
 * Decodes a record holding a 32-bit operation code, two rectangles and raw pixel data, and replays
 * it by passing the decoded image and both rectangles to drawRaster. Its layout matches
 * PairedRectRecord, except that the pixels go through BmpImage.readRawPixels instead of
 * readFromBytes. render needs parse to have run first, since no constructor sets the fields.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.shapes;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Implements record which payload two different rectangles
 */
public final class PairedRectPayloadRecord extends BaseRecord {

    int code;
    BmpImage payload;
    Rectangle firstBounds;
    Rectangle secondBounds;

    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
        this.code = BinaryReader.readInt(buffer, recordOffset);
        recordOffset += 4;
        // Shorts are read from +6 down to +0 as x, y, width and height, so the two rectangles
        // occupy bytes 4 to 19 and the pixels start 20 bytes in.
        this.firstBounds = new Rectangle(BinaryReader.readShort(buffer, recordOffset + 6), BinaryReader.readShort(buffer, recordOffset + 4), BinaryReader.readShort(buffer, recordOffset + 2), BinaryReader.readShort(buffer, recordOffset));
        recordOffset += 8;
        this.secondBounds = new Rectangle(BinaryReader.readShort(buffer, recordOffset + 6), BinaryReader.readShort(buffer, recordOffset + 4), BinaryReader.readShort(buffer, recordOffset + 2), BinaryReader.readShort(buffer, recordOffset));
        recordOffset += 8;
        this.payload = new BmpImage();
        // Unlike the sibling records, the full byteCount is passed here rather than the bytes left
        // after the header.
        payload.readRawPixels(buffer, recordOffset, byteCount);
    }

    @Override
    public int getType() {
        return 2851;
    }

    @Override
    public void render(GraphicsRenderer renderer, Metafile metafile, int index) throws WmfException {
        // secondBounds goes first and firstBounds second, the reverse of their parse order.
        renderer.drawRaster(this.code, this.payload.getImage(), this.secondBounds, this.firstBounds);
        super.render(renderer, metafile, index);
    }
}
