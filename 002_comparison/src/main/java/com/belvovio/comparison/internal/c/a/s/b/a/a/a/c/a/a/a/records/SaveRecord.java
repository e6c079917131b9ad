/*
 * A one-value record whose render selects the renderer object indexed by the inherited value and
 * then runs the base rendering. The value is set through the constructor or through the inherited
 * parsing.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.WordRecord;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

public final class SaveRecord extends WordRecord {
    public SaveRecord() {
    }

    public SaveRecord(int value) {
        super(value);
    }

    @Override
    public int getType() {
        return 301;
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        r.selectObject(this.value);
        super.render(r, metafile, id);
    }
}
