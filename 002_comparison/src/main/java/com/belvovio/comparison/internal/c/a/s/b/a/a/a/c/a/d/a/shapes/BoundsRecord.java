/*
 * Abstract record that parses a rectangle, an integer mode, two little-endian floats and a
 * PathSegment, then renders by passing the segment, the mode and the offsets to the renderer's
 * drawWithMatrix. Subclasses decide through isCompressed how readSegments reads the segment data.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.bmp.PathSegment;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BoundsRecord extends BaseRecord {
    protected Rectangle bounds;
    protected int mode;
    protected float offsetX;
    protected float offsetY;
    protected PathSegment matrix;


    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(data, pos);
        pos += 2 * 8;

        mode = BinaryReader.readInt(data, pos);
        pos += 4;

        // The wrapped buffer starts at pos, so getFloat reads offsetX at pos and offsetY at pos +
        // 4; if fewer than 8 bytes remain, wrap throws IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(data, pos, 2 * 4).order(ByteOrder.LITTLE_ENDIAN);
        offsetX = buffer.getFloat();
        offsetY = buffer.getFloat();
        pos += 2 * 4;

        matrix = new PathSegment();
        // The return value of readSegments is added to pos to step past the segment data.
        pos += matrix.readSegments(data, pos, -8, isCompressed());
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        renderer.drawWithMatrix(file, matrix, mode, offsetX, offsetY);
    }

    protected abstract boolean isCompressed();
}
