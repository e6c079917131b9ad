/*
 * Fills a polygon through the renderer using the 16-bit points that IntPointsRecord reads, then
 * runs the base execute.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

final class FillIntPolygonRecord extends IntPointsRecord {
    @Override
    public int getId() {
        return 85;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int state) throws EmfException {
        renderer.fillPolygon(this.points);
        super.execute(renderer, metafile, state);
    }
}
