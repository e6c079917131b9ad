/*
 * A ShortPointsRecord with id 87 that renders its points as a polyline and then runs the base
 * rendering; the constructors either leave points and bounds unset or set both.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;
import java.awt.Rectangle;

final class PointsRecordC extends ShortPointsRecord
{
    public PointsRecordC() {
    }
    
    public PointsRecordC(final Point[] points, final Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }
    
    @Override
    public int getId() {
        return 87;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        metafileRenderer.drawPolyline(this.points);
        super.render(metafileRenderer, metafile, n);
    }
}
