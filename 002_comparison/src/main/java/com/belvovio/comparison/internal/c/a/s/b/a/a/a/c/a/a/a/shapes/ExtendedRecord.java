/*
 * Reads a drawing record holding an operation code, a flag word, two rectangles and an embedded
 * BMP image, then replays it by handing the decoded image and both rectangles to the renderer.
 * Either parse or the three-argument constructor must fill code, payload and both rectangles
 * before render is called, because render dereferences payload and reads the bounds fields
 * directly.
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
 * Implements record which paints extended payload (WMF Draw Stretch Dibits).
 */
public final class ExtendedRecord extends BaseRecord {

    int code;
    short flag;
    BmpImage payload;
    Rectangle firstBounds;
    Rectangle secondBounds;

    /**
     * Initializes a new instance of the ExtendedRecord class.
     */
    public ExtendedRecord() {
    }

    /**
     * Initializes a new instance of the ExtendedRecord class.
     *
     * @param payload data
     * @param card drawing rectangle
     * @param frame framing area
     */
    public ExtendedRecord(BmpImage payload, Rectangle card, Rectangle frame) {
        // Fixed operation code for records built in code rather than parsed; render passes it
        // unchanged to drawRaster.
        this.code = 0x00CC0020;
        this.payload = payload;
        this.firstBounds = card;
        this.secondBounds = frame;
    }

    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
        this.code = BinaryReader.readInt(buffer, recordOffset);
        recordOffset += 4;
        this.flag = BinaryReader.readShort(buffer, recordOffset);
        recordOffset += 2;
        // The rectangle's four shorts are stored last-first: the short at +6 becomes x, +4 y, +2
        // width and +0 height.
        this.firstBounds = new Rectangle(BinaryReader.readShort(buffer, recordOffset + 6), BinaryReader.readShort(buffer, recordOffset + 4), BinaryReader.readShort(buffer, recordOffset + 2), BinaryReader.readShort(buffer, recordOffset));
        recordOffset += 8;
        this.secondBounds = new Rectangle(BinaryReader.readShort(buffer, recordOffset + 6), BinaryReader.readShort(buffer, recordOffset + 4), BinaryReader.readShort(buffer, recordOffset + 2), BinaryReader.readShort(buffer, recordOffset));
        recordOffset += 8;
        this.payload = new BmpImage();
        // The length is taken from the already advanced offset; with recordOffset starting at 0
        // the image begins at byte 22 and, for byteCount 100, is given 78 bytes.
        this.payload.readFromBytes(buffer, recordOffset, byteCount - recordOffset, false);
    }

    @Override
    public int getType() {
        return 0x0F43;
    }

    @Override
    public void render(GraphicsRenderer renderer, Metafile metafile, int index) throws WmfException {
        // The rectangles reach drawRaster in the reverse of their parse order, secondBounds before
        // firstBounds.
        renderer.drawRaster(this.code, this.payload.getImage(), this.secondBounds, this.firstBounds);
        super.render(renderer, metafile, index);
    }
}
