/*
 * Parses a centre point, an integer radius and two little-endian floats holding the start and
 * sweep angles, then renders them as an open Java2D arc. parse must run before renderRecord, since
 * the fields start unset.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ArcRecord2 extends BaseRecord {
    Point center;
    int radius;
    float startAngle;
    float sweepAngle;

    @Override
    public void parse(byte[] data, int offset, int length) throws WmfException, IOException {
        center = BinaryReader.readPoint(data, offset);
        // The point takes 8 bytes and the radius 4, so the angles begin 12 bytes into the record.
        offset += 8;
        radius = BinaryReader.readInt(data, offset);
        offset += 4;

        ByteBuffer floatBuffer = ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN);

        startAngle = floatBuffer.getFloat();
        sweepAngle = floatBuffer.getFloat();
    }

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int wmfFlags) throws WmfException {
        // The arc's bounding square has its corner at the centre minus the radius and a side of
        // twice the radius. For example, centre (10,20) with radius 5 gives x 5, y 15 and a 10 by
        // 10 square. The angles go to Arc2D unchanged.
        renderer.addShape(new Arc2D.Float(center.x - radius, center.y - radius, radius * 2, radius * 2, startAngle, sweepAngle, Arc2D.OPEN));
    }
}
