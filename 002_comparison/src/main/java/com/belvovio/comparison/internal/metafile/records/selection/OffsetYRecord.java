/*
 * Record with type code 0x0039, which is 57 in decimal, holding one integer read into offsetY;
 * rendering passes offsetY to the renderer's setLineCap.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public final class OffsetYRecord extends BaseRecord {
    int offsetY;

    @Override
    public void parse(byte[] data, int flags, int size) throws WmfException, IOException {
        // Reading starts at the offset passed as flags; offsetY keeps its default of 0 if parse is
        // skipped.
        this.offsetY = BinaryReader.readInt(data, flags);
    }

    @Override
    public int recordType() {
        return 0x0039;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.setLineCap(this.offsetY);
    }
}
