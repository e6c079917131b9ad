package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Open arc of a circle given by its center and radius, with start and sweep angles in degrees.
 */
final class CircleArcRecord extends MetafileRecord {

    //
    // 0   Point The center of the circle.
    //
    // 8   int32 The radius of the arc.
    //
    // 12  float The starting angle of the arc in degrees.
    //
    // 16  float The number of degrees to sweep around the
    //           circle's center.
    //

    Point center;
    int   radius;
    float startAngle;
    float sweepAngle;

    public int getId() {
        return 0x0029;
    }

    public int getDataSize() {
        return 20;
    }


    public int write(byte[] buffer, int offset)
    {
        ByteWriter.writePoint(buffer, offset, center);
        offset += 8;
        ByteWriter.writeInt(buffer, offset, radius);
        offset += 4;
        // wrap does not move offset, so offset is advanced by 8 by hand after both floats.
        ByteBuffer angles = ByteBuffer.wrap(buffer, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        angles.putFloat(startAngle);
        angles.putFloat(sweepAngle);
        offset += 8;
        return offset;
    }

    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        // The bounding box is the circle's square. For example, center (10,10) with radius 5 gives
        // x=5, y=5, size 10x10.
        r.strokeShape(new Arc2D.Float(center.x - radius, center.y - radius,
                radius * 2, radius * 2, this.startAngle, this.sweepAngle,
                Arc2D.OPEN));
        super.play(r, context, recordOffset);
    }
}
