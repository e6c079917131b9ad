/*
 * Record type 71 that paints a region using an object chosen by index. parse reads a rectangle, an
 * object index and the region's rectangles. renderRecord saves the renderer state, selects that
 * object, fills the region and then calls restore.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.font.settings.WmfRegion;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

public final class ClipRegionRecord extends BaseRecord {
    /**
     * Bounds of the record.
     */
    Rectangle bounds;

    int objectIndex;

    /**
     * Metafile region
     */
    WmfRegion region;

    /**
     * Reads structure data from stream
     *
     * @throws WmfException Metafile read error
     */
    @Override
    public void parse(byte[] reader, int offset, int size)
            throws WmfException, IOException {
        this.bounds = BinaryReader.readRectangle(reader, offset);
        offset += 16;

        // The four bytes between the rectangle and the object index are stepped over and not
        // stored.
        offset += 4; // skipped field
        this.objectIndex = BinaryReader.readInt(reader, offset);
        offset += 4;

        this.region = new WmfRegion();
        offset += region.readRectangles(reader, offset);
    }

    @Override
    public int type() {
        return 71;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int objectIndex)
            throws WmfException {
        renderer.save();
        // This uses the index read by parse, not the objectIndex parameter of this method.
        renderer.selectObject(this.objectIndex);
        renderer.fillShape(this.region);
        renderer.restore(-1);
    }
}
