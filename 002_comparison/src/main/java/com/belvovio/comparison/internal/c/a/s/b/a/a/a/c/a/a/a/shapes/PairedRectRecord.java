/*
 * Decodes a record holding a 32-bit operation code, two rectangles and an encapsulated BMP image,
 * and replays it through the renderer's drawRaster. parse reads the fields in a fixed order and
 * advances recordOffset past each one, so every later read depends on the earlier increments.
 * render only uses the stored values, so parse must complete before render is called.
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
 * Represents a record which stores encapsulated BMP image.
 */
public class PairedRectRecord extends BaseRecord {

    int code;
    BmpImage payload;
    Rectangle firstBounds;
    Rectangle secondBounds;

    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
        this.code = BinaryReader.readInt(buffer, recordOffset);
        recordOffset += 4;
        // Each rectangle takes its x from +6, y from +4, width from +2 and height from +0, the
        // reverse of the storage order.
        this.firstBounds = new Rectangle(
                BinaryReader.readShort(buffer, recordOffset + 6),
                BinaryReader.readShort(buffer, recordOffset + 4),
                BinaryReader.readShort(buffer, recordOffset + 2),
                BinaryReader.readShort(buffer, recordOffset));
        recordOffset += 8;
        this.secondBounds = new Rectangle(
                BinaryReader.readShort(buffer, recordOffset + 6),
                BinaryReader.readShort(buffer, recordOffset + 4),
                BinaryReader.readShort(buffer, recordOffset + 2),
                BinaryReader.readShort(buffer, recordOffset));
        recordOffset += 8;

        this.payload = new BmpImage();
        // After the 20-byte header the image is given byteCount minus the advanced offset; for
        // recordOffset 0 and byteCount 60 that is 40 bytes starting at byte 20.
        this.payload.readFromBytes(buffer, recordOffset, byteCount - recordOffset, false);
    }

    @Override
    public int getType() {
        return 2881;
    }

    @Override
    public void render(GraphicsRenderer renderer, Metafile metafile, int index) throws WmfException {
        // secondBounds goes first and firstBounds second, the reverse of their parse order.
        renderer.drawRaster(this.code, this.payload.getImage(), this.secondBounds, this.firstBounds);
        super.render(renderer, metafile, index);
    }
}
