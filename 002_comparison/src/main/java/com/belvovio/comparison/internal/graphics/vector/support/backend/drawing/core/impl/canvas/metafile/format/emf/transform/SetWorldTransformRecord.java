/*
 * Reads an affine transform and, on rendering, replaces the renderer's world transform with it
 * unless isFastText is true. Unlike ModifyWorldTransformRecord, it carries no mode.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.transform;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class SetWorldTransformRecord extends BaseRecord {
    AffineTransform transform;

    @Override
    public void parse(byte[] data, int startIndex, int size) throws WmfException, IOException {
        // Only the transform is read; any bytes after it in the record are ignored.
        this.transform = BinaryReader.readAffineTransform(data, startIndex);
    }

    @Override
    public int getRecordType() {
        return 35;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        // Skipping when isFastText is true keeps the current world transform, the same as
        // ModifyWorldTransformRecord.
        if (!renderer.isFastText()) {
            renderer.setWorldTransform(this.transform);
        }
    }
}
