/*
 * Strokes the outline of the open arc that ArcShapeRecord.createArc builds in the renderer's
 * current arc direction, then hands off to the base render.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.geom.Arc2D;

final class ArcStrokeRecord extends ArcShapeRecord
{
    @Override
    public int getId()
    {
        return 0x37;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        r.strokeShape(createArc(r.state.arcDirection, Arc2D.OPEN));
        super.render(r, mf, cb);
    }
}
