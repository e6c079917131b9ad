/*
 * Builds an open arc from the inherited ellipse bounds and end points, in the renderer's current
 * arc direction, and strokes it.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.geom.Arc2D;

final class FillArcRecord extends ArcBaseRecord {


    public int getId() {
        return 0x002D;
    }


    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        int arcDir = r.state.arcDirection;
        r.strokeShape(createArc(arcDir, Arc2D.OPEN));
        super.play(r, context, recordOffset);
    }
}
