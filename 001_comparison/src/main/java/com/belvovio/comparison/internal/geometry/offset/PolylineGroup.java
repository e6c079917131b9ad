/*
 * Reads a list of x, y pairs that share one z value and draws them as separate two-point line
 * segments, pairing the points in order. readSize stores the point count that both readData and
 * createDrawables rely on, so it must run first.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.PointEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * The Class PolylineGroup.
 */
public class PolylineGroup extends AbstractEntity implements PointEntity {
    
    /** The count. */
    private int count;
    
    /**
     * The points.
     */
    private HomogeneousPoint[] points;
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.PointEntity#createDrawables(com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties)
     */
    @Override
    public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        // Each segment takes two consecutive points, so an odd count drops the last point.
        // Example: 5 points give 2 segments, from points 0-1 and 2-3, and point 4 is not drawn.
        IIgesDrawable[] drawables = new IIgesDrawable[this.count / 2];
        for (int i = 0; i + 1 < this.count; i += 2) {
            drawables[i / 2] = new Polyline(properties, new HomogeneousPoint[] {this.points[i], this.points[i + 1] });
        }
        return drawables;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readSize(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm, com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder)
     */
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        this.count = Math.max(0, decoder.getIntField(form, 2));
        // Field 3 holds the common z and each point takes two more fields; 3 points give size 9,
        // ending at field 9.
        return 3 + 2 * this.count;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readData(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm)
     */
    @Override
    protected void readData(IntermediateForm form) {
        this.points = new HomogeneousPoint[this.count];
        // A single z from field 3 is applied to every point.
        double z = this.reader.getRealField(form, 3);
        for (int i = 0; i < this.count; i++) {
            // Point i reads x from field 4 + 2i and y from field 5 + 2i; point 2 uses fields 8 and
            // 9.
            double x = this.reader.getRealField(form, 4 + i * 2);
            double y = this.reader.getRealField(form, 5 + i * 2);
            this.points[i] = new HomogeneousPoint(x, y, z);
        }
    }
}
