/*
 * Reads an int and an optional list of region rectangles from the record and, when rendered,
 * passes both to the renderer's combineClip, with the region first.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.clipping;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.font.settings.WmfRegion;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public final class ClipRegionRecord extends BaseRecord {
    int recordSize;
    WmfRegion pathData;

    @Override
    public void parse(byte[] data, int startIndex, int size) throws WmfException, IOException {
        // skip the leading 4-byte field
        int index = startIndex + 4;
        // The value kept in recordSize is passed as combineClip's second argument; it does not
        // bound the parsing.
        this.recordSize = BinaryReader.readInt(data, index);
        index += 4;

        // A region is built only when the cursor is below size; otherwise pathData is null and
        // combineClip receives null.
        if (index < size) {
            this.pathData = new WmfRegion();
            this.pathData.readRectangles(data, index);
        } else {
            this.pathData = null;
        }
    }

    @Override
    public int getRecordType() {
        return 75;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        renderer.combineClip(this.pathData, this.recordSize);
    }

}
