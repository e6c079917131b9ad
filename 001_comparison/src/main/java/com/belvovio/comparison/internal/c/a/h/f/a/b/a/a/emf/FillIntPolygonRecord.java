package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.emf.exceptions.EmfException;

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
