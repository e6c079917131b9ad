/*
 * Record with id 26 whose play offsets the renderer's clip region by the point's x and y, then
 * runs the base step.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PointStepRecord extends PointRecordBase
{
    @Override
    public int getId()
    {
        return 26;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.offsetClipRegion(point.x, point.y);
        super.play(renderer, metafile, recordIndex);
    }
}
