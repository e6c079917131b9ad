/*
 * Record with type code 58 holding one integer in count; parse reads it from data at the offset
 * given by flags, and rendering passes it to the renderer as the line width.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public final class IntCountRecord extends BaseRecord {
    int count;

    @Override
    public void parse(byte[] data, int flags, int size) throws WmfException, IOException {
        this.count = BinaryReader.readInt(data, flags);
    }

    @Override
    public int recordType() {
        return 58;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // count stays 0 if parse was never called, so the renderer would then receive a line width
        // of zero.
        renderer.setLineWidth(this.count);
    }
}
