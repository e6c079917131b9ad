/*
 * Fills the open arc that ArcShapeRecord.createArc builds from the renderer's current arc
 * direction, then hands off to the base render.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.geom.Arc2D;

final class ArcFillRecord extends ArcShapeRecord
{
    @Override
    public int getId()
    {
        return 0x2D;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        r.fillShape(createArc(r.state.arcDirection, Arc2D.OPEN));
        super.render(r, mf, cb);
    }
}
