/*
 * Point record with id 13 whose play hands the point's coordinates to the renderer's
 * setBrushOrigin, then runs the base play; the no-argument constructor leaves point null until it
 * is set.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;

final class CurrentPositionRecord extends PointRecord
{
    CurrentPositionRecord()
    {
    }

    CurrentPositionRecord(Point point)
    {
        this.point = point;
    }

    @Override
    public int getId()
    {
        return 13;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setBrushOrigin(point.x, point.y);
        super.play(renderer, metafile, recordIndex);
    }
}
