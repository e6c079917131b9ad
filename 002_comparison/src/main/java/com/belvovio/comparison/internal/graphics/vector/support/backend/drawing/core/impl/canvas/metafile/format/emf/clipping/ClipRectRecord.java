/*
 * Reads a rectangle record, makes a negative width or height positive, and on rendering hands the
 * result to applyClip with mode 1. parse must run before renderRecord so that clipRect is set.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.clipping;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.RectRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

public final class ClipRectRecord extends RectRecord {
    Rectangle clipRect;

    @Override
    public void parse(byte[] data, int startIndex, int size) throws WmfException, IOException {
        super.parse(data, startIndex, size);
        // normalize negative width/height into a copy of the bounds
        if (this.bounds.width < 0) {
            this.clipRect = new Rectangle(this.bounds);
            clipRect.x += this.clipRect.width;
            this.clipRect.width = -this.clipRect.width;
        }

        if (this.bounds.height < 0) {
            // The copy is reused when the width was already flipped, so both corrections land on
            // one rectangle.
            if (this.clipRect == null) {
                this.clipRect = new Rectangle(this.bounds);
            }
            this.clipRect.y += this.clipRect.height;
            this.clipRect.height = -this.clipRect.height;
        }

        // With no negative side, clipRect is the same object as bounds, not a copy.
        if (this.clipRect == null) {
            this.clipRect = this.bounds;
        }
    }

    @Override
    public int getRecordType() {
        return 30;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        renderer.applyClip(this.clipRect, 1);
    }
}
