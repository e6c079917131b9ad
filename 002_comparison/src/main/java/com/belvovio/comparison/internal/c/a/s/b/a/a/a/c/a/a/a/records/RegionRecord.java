/*
 * Reads a region from the record bytes, or takes one given to the constructor, and adds it to the
 * renderer's objects when rendered.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.font.settings.WmfRegion;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

import java.io.IOException;

public final class RegionRecord extends BaseRecord {
    WmfRegion region;

    public RegionRecord() {
    }

    public RegionRecord(WmfRegion region) {
        this.region = region;
    }

    @Override
    public void parse(byte[] data, int index, final int size) throws WmfException, IOException {
        this.region = new WmfRegion();
        // readWmfRegion returns the number of bytes it consumed, and that count advances the local
        // cursor; size does not limit the read.
        index += this.region.readWmfRegion(data, index);
    }

    @Override
    public int getType() {
        return 1791;
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        // Rendering before parse or the region constructor adds null.
        r.addObject(this.region);
        super.render(r, metafile, id);
    }
}
