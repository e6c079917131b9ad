package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.io.IOException;

/**
 * Represents base class for records having a single point or size in their parameters.
 */
public abstract class PointRecord extends BaseRecord {

    /**
     * Initializes a new instance of the PointRecord class.
     */
    protected PointRecord() {
    }

    /**
     * Initializes a new instance of the PointRecord class.
     *
     * @param x The X coordinate.
     * @param y The Y coordinate.
     */
    public PointRecord(int x, int y) {
        // Depending on the subclass, x and y may also hold a width and height rather than a
        // position.
        this.location = new Point(x, y);
    }

    /**
     * The point or size value of the record.
     */
    protected Point location;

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
        // The parameters hold Y first and X second. X is therefore read from offset + 2 and Y from
        // offset + 0, and swapping the offsets would transpose the point.
        this.location = new Point(BinaryReader.readShort(buffer, recordOffset + 2), BinaryReader.readShort(buffer, recordOffset));
    }
}
