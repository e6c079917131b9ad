/*
 * Reads and writes a shape record body made of a 32-bit shape id, an anchor header handled by
 * anchorData, and an x, y pair kept as an IntPoint. readBody and writeBody use the same field
 * order.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.base.helpers.BitOps;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.DateValue;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordWriter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;

import java.awt.Point;

public class ShapeFrameAtom extends Record2
{
    private int shapeId;
    private PersistDirectory anchorData = new PersistDirectory();
    private IntPoint location = new IntPoint();

    public ShapeFrameAtom() {
        getHeader().setType(BitOps.toInt(12001, 9));
    }

    @Override
    protected void readBody(RecordReader reader) {
        shapeId = reader.readInt32();
        anchorData.readHeader(reader);
        int x = reader.readInt32();
        int y = reader.readInt32();
        // Reading replaces location with a new object, so references from earlier getLocation
        // calls stop tracking the record.
        location = new IntPoint(x, y);
    }

    @Override
    public void writeBody(RecordWriter writer) {
        // The id is read as a signed 32-bit value but written through the unsigned writer after
        // BitOps.toLong.
        writer.writeUInt32(BitOps.toLong(shapeId, 9));
        anchorData.writeHeader(writer);
        writer.writeInt32(location.getX());
        writer.writeInt32(location.getY());
    }

    @Override
    public int getRecordSize() {
        // 4 bytes for the id, plus 24 that must cover the anchor header and the two 4-byte
        // coordinates written by writeBody.
        return 4+24;
    }

    public void setShapeId(int id) {
        shapeId = id;
    }

    public DateValue getAnchor() {
        return anchorData.getHeader();
    }

    public void setAnchor(DateValue rect) {
        anchorData.copyHeaderTo(rect.toHeader());
    }

    /**
     * Returns the live object, so changes to it change what writeBody writes.
     */
    public IntPoint getLocation() {
        return location;
    }

    public Point getPoint() {
        return IntPoint.toAwtPoint(getLocation());
    }

    public void copyLocation(IntPoint pos) {
        pos.copyTo(location);
    }
    
}
