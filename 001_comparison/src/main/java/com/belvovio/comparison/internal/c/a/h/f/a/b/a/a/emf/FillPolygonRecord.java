/*
 * Fills a polygon through the renderer using the 32-bit points that PointsRecord reads, then runs
 * the base execute.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

final class FillPolygonRecord extends PointsRecord {
    @Override
    public int getId() {
        return 2;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int state) throws EmfException {
        renderer.fillPolygon(this.points);
        super.execute(renderer, metafile, state);
    }
}
