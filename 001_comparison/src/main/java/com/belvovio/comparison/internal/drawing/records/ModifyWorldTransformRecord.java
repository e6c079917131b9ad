/*
 * Record with id 35 carrying an AffineTransform, serialized as 24 bytes, that sets the renderer's
 * transform when played.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.geom.AffineTransform;

final class ModifyWorldTransformRecord extends MetafileRecord
{
    AffineTransform transform;

    public ModifyWorldTransformRecord()
    {
    }

    public ModifyWorldTransformRecord(AffineTransform transform)
    {
        this.transform = transform;
    }

    @Override
    public int getId()
    {
        return 35;
    }

    @Override
    public int getDataSize()
    {
        return 24;
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writeTransform(buffer, offset, transform);
        return offset + 24;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        // When the renderer has transformsDisabled set, the record does nothing at all, and the
        // base play step is skipped too; otherwise the transform is set first and the base step
        // follows.
        if (!renderer.transformsDisabled)
        {
            renderer.setTransform(transform);
            super.play(renderer, metafile, recordIndex);
        }
    }
}
