/*
 * Record with id 58 holding an int miter limit, written as 4 bytes and passed to the renderer's
 * setMiterLimit when played.
 */
package com.belvovio.comparison.internal.drawing.records;

final class MiterLimitRecord extends MetafileRecord
{
    int limit;

    public MiterLimitRecord()
    {}

    @Override
    public int getId()
    {
        return 58;
    }

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writeInt(buffer, offset, limit);
        return offset + 4;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        // The limit is applied before the base play step runs.
        renderer.setMiterLimit(limit);
        super.play(renderer, metafile, recordIndex);
    }
}
