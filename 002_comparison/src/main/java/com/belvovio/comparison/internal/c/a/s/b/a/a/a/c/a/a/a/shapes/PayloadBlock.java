/*
 * Decodes a record holding a 16-bit operation code, a rectangle, an origin point and raw pixel
 * data, and draws the image via the renderer. render places a rectangle of the parsed size at the
 * parsed origin and passes it, together with the parsed rectangle, to drawRaster. Because render
 * reads origin, bounds and payload directly, parse must run first.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.shapes;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Implements record which payload performs encapsulated BMP image output (WMF Draw BitBlt).
 */
public final class PayloadBlock extends BaseRecord {

    int code;
    BmpImage payload;
    Rectangle bounds;
    Point origin;

    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
        // The short is sign-extended into the int field, so a stored 0x8000 becomes -32768 rather
        // than 32768.
        this.code = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        // Here the short at +2 is x, +0 is y, +6 is width and +4 is height, a different order from
        // the two-rectangle records.
        this.bounds = new Rectangle(BinaryReader.readShort(buffer, recordOffset + 2), BinaryReader.readShort(buffer, recordOffset), BinaryReader.readShort(buffer, recordOffset + 6), BinaryReader.readShort(buffer, recordOffset + 4));
        recordOffset += 8;
        this.origin = new Point(BinaryReader.readShort(buffer, recordOffset + 2), BinaryReader.readShort(buffer, recordOffset));
        recordOffset += 4;
        this.payload = new BmpImage();
        // Pixels start 14 bytes past the original offset: 2 for the code, 8 for the rectangle and
        // 4 for the point.
        payload.readRawPixels(buffer, recordOffset, byteCount);
    }

    @Override
    public int getType() {
        return 2338;
    }

    /**
     * Plays the record.
     *
     * @param renderer the renderer for drawing.
     * @param metafile the metafile to playback.
     * @param index Current object index.
     *
     * @throws WmfException &nbsp;
     */
    @Override
    public void render(GraphicsRenderer renderer, Metafile metafile, int index) throws WmfException {
        // A negative width or height is passed through unchanged, with no normalization like the
        // one in FramedRecord.
        renderer.drawRaster(this.code, this.payload.getImage(), new Rectangle(this.origin.x, this.origin.y, this.bounds.width, this.bounds.height), this.bounds);
        super.render(renderer, metafile, index);
    }
}
