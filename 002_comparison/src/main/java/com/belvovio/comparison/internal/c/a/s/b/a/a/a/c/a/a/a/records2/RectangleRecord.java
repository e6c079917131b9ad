package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Represents base class for records having four values X1, Y1, X2, Y2 defining a rectangle.
 */
public abstract class RectangleRecord extends BaseRecord {

    /**
     * Initializes a new instance of the {@link RectangleRecord} class.
     */
    protected RectangleRecord() {
    }

    /**
     * Initializes a new instance of the {@link RectangleRecord} class.
     *
     * @param rectangle The rectangle value of the record.
     */
    public RectangleRecord(Rectangle rectangle) {
        this.bounds = rectangle;
    }

    /**
     * rectangle value of the record.
     */
    protected Rectangle bounds;

    /**
     * Parses record from the specified byte array.
     *
     * @param buffer The array containing the record's data.
     * @param recordOffset The start offset of the record's parameters.
     * @param byteCount The size of the record in bytes.
     *
     * @throws WmfException &nbsp;
     */
    @Override
    public void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException {
        // The four shorts are stored in reverse order, with the value used as X at +6 and Y1 at
        // +0.
        short x2 = BinaryReader.readShort(buffer, recordOffset + 6);
        short y2 = BinaryReader.readShort(buffer, recordOffset + 4);
        short x1 = BinaryReader.readShort(buffer, recordOffset + 2);
        short y1 = BinaryReader.readShort(buffer, recordOffset);
        // Y becomes the smaller of y1 and y2, and height is their absolute difference. For
        // example, y1 = 10 and y2 = 40 give y = 10 and height = 30. Width is x1 - x2 as read,
        // without that normalization, so it is negative when x1 < x2.
        this.bounds = new Rectangle(x2, (y2 < y1) ? (int) y2 : (int) y1, x1 - x2, (y2 < y1) ? (y1 - y2) : (y2 - y1));
    }
}
