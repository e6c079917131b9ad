/*
 * Moves the renderer origin to the stored point's coordinates, then runs the inherited
 * PointRecordBase execution. The int constructor builds that point.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;

final class SetOriginRecord extends PointRecordBase {
    public SetOriginRecord() {}
    public SetOriginRecord(int x, int y) { origin = new Point(x, y); }

    @Override public int getId() { return 54; }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.setOrigin(origin.x, origin.y);
        super.execute(renderer, metafile, firstRecordId);
    }
}
