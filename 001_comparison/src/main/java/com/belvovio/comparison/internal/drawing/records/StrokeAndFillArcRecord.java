/*
 * Closes the inherited arc with a chord and fills it. It then strokes the same shape only when the
 * renderer has a pen, so the outline is drawn over the fill.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.geom.Arc2D;

final class StrokeAndFillArcRecord extends ArcBaseRecord {


    public int getId() {
        return 0x002E;
    }

    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        int arcDir = r.state.arcDirection;
        Arc2D.Float arc = createArc(arcDir, Arc2D.CHORD);
        r.fillShape(arc);
        if (r.hasPen())
            r.strokeShape(arc);

        super.play(r, context, recordOffset);
    }

}
