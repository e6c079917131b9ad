package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.core.graphics.imaging.PointF;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PathRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.PointConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

/**
 * Adds all points as one connected series of lines in a single addLines call.
 */
public class PolylineOperation extends PathElementOperation {
    private PointF[] points;

    public PointF[] getPoints() {
        return this.points;
    }

    /**
     * The array is stored by reference, so edits to it after this call affect the next addToPath.
     */
    public void setPoints(PointF[] value) {
        this.points = value;
    }

    @Override
    protected void addToPath(ImageBase page, PageCache pageCache, Metafile metafile, PathRecord parentRecord) {
        metafile.addLines(parentRecord, PointConverter.fromPoints(points));
    }
}
