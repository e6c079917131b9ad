package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.emf.exceptions.EmfException;

import java.awt.Point;
import java.awt.Rectangle;

final class DrawLinesRecord extends PointsRecord {
    public DrawLinesRecord() {
    }

    public DrawLinesRecord(Point[] points_, Rectangle bounds) {
        this.points = points_;
        this.bounds = bounds;
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int state) throws EmfException {
        renderer.drawLines(this.points);
        super.execute(renderer, metafile, state);
    }
}
