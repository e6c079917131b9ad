/*
 * Point record with id 12 whose play sets the renderer's viewport origin to the point; the two-int
 * constructor builds that point from x and y.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;

final class ViewportOriginRecord extends PointRecord
{
    public ViewportOriginRecord()
    {
    }

    public ViewportOriginRecord(int x, int y)
    {
        point = new Point(x, y);
    }

    @Override
    public int getId()
    {
        return 12;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex)
            throws RecordException
    {
        renderer.setViewportOrigin(this.point);
        super.play(renderer, metafile, recordIndex);
    }
}
