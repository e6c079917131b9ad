/*
 * Draws an open arc from the inherited ellipse bounds and end points as a path segment through
 * arcTo, following the renderer's current arc direction.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.geom.Arc2D;

final class DrawArcRecord extends ArcBaseRecord {

    public int getId() {
        return 0x0037;
    }


    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        int arcDir = r.state.arcDirection;
        r.arcTo(createArc(arcDir, Arc2D.OPEN));
        super.play(r, context, recordOffset);
    }

}
