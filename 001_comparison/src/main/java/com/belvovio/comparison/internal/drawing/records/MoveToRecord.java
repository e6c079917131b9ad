/*
 * Record with id 27 whose play moves the renderer's current position to the point, then runs the
 * base play step.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;

final class MoveToRecord extends PointRecordBase
{
    public MoveToRecord()
    {}

    public MoveToRecord(int x, int y)
    {
        point = new Point(x, y);
    }

    @Override
    public int getId()
    {
        return 27;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.moveTo(point.x, point.y);
        super.play(renderer, metafile, recordIndex);
    }
}
