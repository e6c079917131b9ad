/*
 * A one-value record whose render looks up the renderer's font entry for the inherited value,
 * installs it as the clip, and then continues with the base rendering. It has only the default
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.WordRecord;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

public final class SelectRecord extends WordRecord {
    @Override
    public int getType() {
        return 300;
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        r.setClip(r.getFont(this.value));
        super.render(r, metafile, id);
    }
}
