/*
 * Record with id 36 holding a transform and a graphics mode, written as 24 bytes of transform
 * followed by a 4-byte int, 28 bytes in all.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.geom.AffineTransform;

final class SetWorldTransformRecord extends MetafileRecord
{
    AffineTransform transform;
    int graphicsMode;

    @Override
    public int getId()
    {
        return 36;
    }

    @Override
    public int getDataSize()
    {
        return 28;
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writeTransform(buffer, offset, transform);
        offset += 24;
        ByteWriter.writeInt(buffer, offset, graphicsMode);
        offset += 4;
        return offset;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        // With transformsDisabled set, neither applyTransform nor the base play step runs;
        // otherwise both run, in that order.
        if (!renderer.transformsDisabled)
        {
            renderer.applyTransform(transform, graphicsMode);
            super.play(renderer, metafile, recordIndex);
        }
    }
}
