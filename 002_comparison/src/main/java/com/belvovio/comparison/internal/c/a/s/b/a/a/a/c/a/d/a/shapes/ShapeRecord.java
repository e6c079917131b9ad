/*
 * Parses a bounding rectangle, a radius, two little-endian float angles and a counted list of
 * PathSegment entries. It then hands the segments, radius and angles to renderer.renderSegments in
 * one call. Subclasses choose only the type id and isClosed, whose answer is passed to every
 * segment's parse. parse must run before rendering, because segments starts unset.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.bmp.PathSegment;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ShapeRecord extends BaseRecord {
    Rectangle bounds;
    int radius;
    float startAngle;
    float sweepAngle;

    PathSegment[] segments;

    @Override
    public void parse(byte[] data, int offset, int length) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(data, offset);
        offset += 8 * 2;
        radius = BinaryReader.readInt(data, offset);
        offset += 4;

        // Wrapping with an offset sets the buffer's position there, so the two getFloat calls read
        // the bytes right after the radius.
        ByteBuffer floatBuffer = ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN);

        startAngle = floatBuffer.getFloat();
        sweepAngle = floatBuffer.getFloat();
        // The buffer reads do not move offset, so it is advanced by hand past the two 4-byte
        // floats.
        offset += 8;

        int numOfSegments = BinaryReader.readInt(data, offset);
        offset += 4;

        segments = new PathSegment[numOfSegments];

        for (int i = 0; i < numOfSegments; i++) {
            segments[i] = new PathSegment();
            // Each segment's parse returns a byte count that is added to offset. The next segment
            // therefore starts where that value points, and segment offsets cannot be computed in
            // advance.
            offset += segments[i].parse(data, offset, -8, isClosed());
        }
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int wmfFlags) throws WmfException {
        renderer.renderSegments(metafile, segments, radius, startAngle, sweepAngle);
    }

    protected abstract boolean isClosed();
}
