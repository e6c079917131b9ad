/*
 * A ShortPointsRecord with id 89 that passes its points to the renderer's drawPolylineTo and then
 * runs the base rendering; the constructors either leave points and bounds unset or set both.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;
import java.awt.Rectangle;

final class PointsRecordE extends ShortPointsRecord
{
    public PointsRecordE() {
    }
    
    public PointsRecordE(final Point[] points, final Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }
    
    @Override
    public int getId() {
        return 89;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        metafileRenderer.drawPolylineTo(this.points);
        super.render(metafileRenderer, metafile, n);
    }
}
