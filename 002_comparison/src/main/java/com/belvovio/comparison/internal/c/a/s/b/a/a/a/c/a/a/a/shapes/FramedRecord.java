/*
 * Decodes a record made of a 32-bit operation code, six 16-bit values and a BMP image, then draws
 * the image through the renderer. parse arranges the shorts into a frame rectangle and an origin
 * point. render builds a second rectangle from that origin and the frame's size, makes any
 * negative extent positive, and then calls drawRaster. render depends on parse having set origin,
 * bounds and payload, since no constructor sets them.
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
 * Represents record which stores encapsulated BMP image.
 */
public final class FramedRecord extends BaseRecord {

    /**
     * Operation code passed to the renderer
     */
    int kind;
    /**
     * Frame area
     */
    Rectangle bounds;
    /**
     * Payload origin
     */
    Point origin;
    /**
     * Contained bmp image
     */
    BmpImage payload;

    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
        this.kind = BinaryReader.readInt(buffer, recordOffset);
        recordOffset += 4;
        short t = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        short x1 = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        // With byteCount 18 the four trailing shorts start at offset 10 instead of 8, so the image
        // begins 18 bytes past the original recordOffset rather than 16.
        if (byteCount == 18) {
            // records of this size carry an extra word here
            recordOffset += 2;
        }

        short b = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        short r = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        short l = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        short y0 = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        // Rectangle takes x, y, width and height, so x1 and t give the corner while r and b are
        // used directly as width and height.
        this.bounds = new Rectangle(x1, t, r, b);
        // The point gets y0 as its x and l as its y.
        this.origin = new Point(y0, l);
        this.payload = new BmpImage();
        payload.readFromBytes(buffer, recordOffset, byteCount - recordOffset, false);
    }

    @Override
    public int getType() {
        return 2368;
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
        Rectangle rect = new Rectangle(this.origin, this.bounds.getSize());
        // A negative extent is made positive and the corner moved back by it, so origin (10, 50)
        // with height -20 becomes y 30 and height 20, covering the same span.
        if (rect.height < 0) {
            rect.height = -rect.height;
            rect.y -= rect.height;
        }
        if (rect.width < 0) {
            rect.width = -rect.width;
            rect.x -= rect.width;
        }
        renderer.drawRaster(this.kind, this.payload.getImage(), rect, this.bounds);
        super.render(renderer, metafile, index);
    }
}
