/*
 * Point record with id 10 whose play sets the renderer's window origin to the point; the two-int
 * constructor builds that point from x and y.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;

final class WindowOriginRecord extends PointRecord
{
    public WindowOriginRecord()
    {
    }

    public WindowOriginRecord(int x, int y)
    {
        point = new Point(x, y);
    }

    @Override
    public int getId()
    {
        return 10;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setWindowOrigin(this.point);
        super.play(renderer, metafile, recordIndex);
    }
}
