/*
 * A ShortPointsRecord with id 86 that renders its points as a polygon and then runs the base
 * rendering; the constructors either leave points and bounds unset or set both.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;
import java.awt.Rectangle;

final class PointsRecordA extends ShortPointsRecord
{
    public PointsRecordA() {
    }
    
    public PointsRecordA(final Point[] points, final Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }
    
    @Override
    public int getId() {
        return 86;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        metafileRenderer.drawPolygon(this.points);
        super.render(metafileRenderer, metafile, n);
    }
}
