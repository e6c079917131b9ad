/*
 * Reads an affine transform and an int mode. On rendering it asks the renderer to apply the
 * transform under that mode, unless isFastText is true.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.transform;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class ModifyWorldTransformRecord extends BaseRecord {
    AffineTransform transform;
    int mode;

    @Override
    public void parse(byte[] data, int startIndex, int size) throws WmfException, IOException {
        this.transform = BinaryReader.readAffineTransform(data, startIndex);
        // The transform takes up 24 bytes, and the mode follows directly after it.
        startIndex += 24;

        this.mode = BinaryReader.readInt(data, startIndex);
        startIndex += 4;
    }

    @Override
    public int getRecordType() {
        return 36;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        // When isFastText is true the record does nothing, so the world transform is left
        // unchanged.
        if (!renderer.isFastText()) {
            renderer.applyTransform(this.transform, this.mode);
        }
    }
}
