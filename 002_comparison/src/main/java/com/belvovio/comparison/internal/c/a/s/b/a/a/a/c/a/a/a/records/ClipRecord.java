/*
 * A one-value record whose render removes the renderer object stored under the inherited value and
 * then continues with the base rendering. The value comes from the WordRecord parent, either
 * passed to the constructor or parsed.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.WordRecord;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

public final class ClipRecord extends WordRecord {
    @Override
    public int getType() {
        return 496;
    }

    public ClipRecord() {
    }

    public ClipRecord(int value) {
        super(value);
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        r.deleteObject(this.value);
        super.render(r, metafile, id);
    }
}
