/*
 * Record of type 44 that parses a rectangle and a corner arc size, then renders them as a rounded
 * rectangle: it fills the shape and also passes it to addShape when the renderer reports
 * isColorChanged.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class FieldRecord extends BaseRecord {

    Rectangle bounds;
    Dimension arcSize;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(data, pos);
        // The rectangle takes 16 bytes, so the arc size starts directly after it.
        pos += 8 * 2;

        arcSize = BinaryReader.readDimension(data, pos);
        pos += 2 * 4;
    }

    @Override
    public int getType() {
        return 44;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        // Built fresh from the parsed fields on each render, so parse must have run first.
        RoundRectangle2D.Float field = new RoundRectangle2D.Float(
                bounds.x,
                bounds.y,
                bounds.width,
                bounds.height,
                arcSize.width,
                arcSize.height);
        renderer.fillShape(field);
        if (renderer.isColorChanged()) {
            renderer.addShape(field);
        }
    }
}
