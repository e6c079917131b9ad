/*
 * ItemBase record for point lists that copies the inherited fillMode field into the renderer's
 * fill mode before the base class executes.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;
import java.awt.Rectangle;

final class PolyClipRecord extends ItemBase {
    public PolyClipRecord() {}
    public PolyClipRecord(Point[][] points, Rectangle bounds) { super(points, bounds); }

    @Override public int getId() { return 7; }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.setFillMode(fillMode);
        super.execute(renderer, metafile, firstRecordId);
    }
}
