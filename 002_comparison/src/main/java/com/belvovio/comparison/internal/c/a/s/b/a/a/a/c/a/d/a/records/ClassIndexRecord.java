/*
 * Record of type 0x0025 that carries one 4-byte integer: parse stores it in index, and
 * renderRecord later hands that stored value to the renderer's selectObject, so parse must run
 * before rendering.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * 0x0025
 */
public final class ClassIndexRecord extends BaseRecord {
    /**
     * Set only by parse; until then it holds the Java default of 0.
     */
    int index;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        index = BinaryReader.readInt(data, pos);
    }

    @Override
    public int getType() {
        return 0x0025;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        renderer.selectObject(index);
    }
}
