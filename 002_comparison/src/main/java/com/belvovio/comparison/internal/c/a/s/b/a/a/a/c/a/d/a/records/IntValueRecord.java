/*
 * Record of type 0x0028 that reads one 4-byte integer at the record start and, when rendered,
 * passes that value to the renderer's deleteObject.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * Not final, unlike the neighbouring records, so it can be subclassed, and its renderRecord
 * override is widened to public.
 */
public class IntValueRecord extends BaseRecord {
    int value;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        value = BinaryReader.readInt(data, pos);
    }

    @Override
    public int getType() {
        return 0x0028;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        renderer.deleteObject(value);
    }
}
