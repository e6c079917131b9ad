/*
 * A record with id 44 holding a bounds rectangle and a corner size, written as 16 + 8 = 24 data
 * bytes. Rendering builds a rounded rectangle from them, fills it, and draws its outline only if
 * the renderer has one.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;

final class RoundRectRecord extends MetafileRecord
{
    Rectangle bounds;
    Dimension size;
    
    @Override
    public int getId() {
        return 44;
    }
    
    @Override
    public int getDataSize() {
        return 24;
    }
    
    @Override
    public int writeTo(final byte[] array, final int n) {
        ByteWriter.writeRectangle(array, n, this.bounds);
        ByteWriter.writeDimension(array, n + 16, this.size);
        return n + 24;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        // The size's width and height become the arc width and height, so bounds 0,0,100,50 with
        // size 10x10 gives 10-unit corner arcs.
        final RoundRectangle2D.Float shape = new RoundRectangle2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height, this.size.width, this.size.height);
        metafileRenderer.fillShape(shape);
        if (metafileRenderer.hasOutline()) {
            metafileRenderer.drawOutline(shape);
        }
        super.render(metafileRenderer, metafile, n);
    }
}
