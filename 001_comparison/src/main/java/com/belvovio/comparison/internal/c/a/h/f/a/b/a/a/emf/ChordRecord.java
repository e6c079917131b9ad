/*
 * Builds a chord-closed arc from the shared bounds and points and draws its outline. It fills the
 * arc only when the renderer reports a fill, then defers to the base render.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.geom.Arc2D;

final class ChordRecord extends ArcShapeRecord
{
    @Override
    public int getId()
    {
        return 0x2E;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        final Arc2D.Float shape = createArc(r.state.arcDirection, Arc2D.CHORD);
        r.drawShape(shape);
        if (r.hasFill())
        {
            r.fillShape(shape);
        }
        super.render(r, mf, cb);
    }
}
