/*
 * Record with type code 34 that reads one integer into value and, on rendering, passes it to the
 * renderer's restore; its counterpart is SaveRecord, which calls save with no argument.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public final class RestoreRecord extends BaseRecord {
    int value;

    @Override
    public void parse(byte[] data, int flags, int size) throws WmfException, IOException {
        this.value = BinaryReader.readInt(data, flags);
    }

    @Override
    public int recordType() {
        return 34;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // The integer goes through unchecked; which saved state it selects is up to the renderer.
        renderer.restore(this.value);
    }
}
