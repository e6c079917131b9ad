/*
 * Reads an entity whose field 5 references a RuledSurface, plus a counted list of further curve
 * references, and turns them into a closed five-corner outline placed at a point and angle read
 * from fields 1 to 4. readSize must run before readData, because it stores the count that readData
 * uses to size the items array. The end point and angle computed in readData are exposed through
 * getKnotVector and getRationalWeight. TextItem uses them as its drawing position and scale when
 * this entity is the first rational-surface child of its TextGroup.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.RationalSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.RuledSurface;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.geometry.bezier.PointMath;

/**
 * The Class ArcEntity.
 */
public class ArcEntity extends AbstractEntity implements RationalSurface {
    
    /** The height. */
    private double height;
    
    /** The offset1. */
    private double offset1;
    
    /** The offset2. */
    private double offset2;
    
    /** The item count. */
    private int itemCount;
    
    /** The angle. */
    private double angle;
    
    /** The center. */
    private HomogeneousPoint center;
    
    /** The items. */
    private Curve2[] items;
    
    /** The end point. */
    private HomogeneousPoint endPoint;
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readSize(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm, com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder)
     */
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Field 6 holds the number of extra curve references; a negative value is clamped to 0, so
        // the declared size is never below 6. Example: a count of 3 gives 9 fields, the last three
        // being fields 7 to 9.
        this.itemCount = Math.max(0, this.reader.getIntField(form, 6));
        return 6 + this.itemCount;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readData(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm)
     */
    @Override
    protected void readData(IntermediateForm form) {
        // Slot 0 is reserved for the ruled surface and slots 1 to itemCount for the extra
        // references, so the array always has at least one element.
        this.items = new Curve2[1 + this.itemCount];
        RuledSurface radiusSurface = this.readReference(RuledSurface.class, form, 5);
        this.items[0] = radiusSurface;
        // Only the first control point of the referenced surface is read, so that surface must
        // have at least one control point. Its start and end parameters act as the start offset
        // and the radius.
        double start = radiusSurface.getControlPoints()[0].getStartParameter();
        double radius = radiusSurface.getControlPoints()[0].getEndParameter();
        this.height = 2.0 * radius;
        // Example: start 1 and radius 2 give height 4 and offset1 1.8; offset2 divides the radius
        // by the tangent of the fixed constant.
        this.offset1 = start + 0.4 * radius;
        this.offset2 = radius / MathUtils.tan(11.140846016432674);
        this.angle = this.reader.getRealField(form, 4);
        double axisX = this.reader.getRealField(form, 1);
        double axisY = this.reader.getRealField(form, 2);
        double rotationZ = this.reader.getRealField(form, 3);
        this.center = new HomogeneousPoint(axisX, axisY, rotationZ);
        // The end point is the local point (start, radius) rotated by the angle and moved to the
        // centre; with angle 0 it is (axisX + start, axisY + radius). Its z stays at the value of
        // field 3.
        double x = axisX + start * MathUtils.cos(this.angle) - radius * MathUtils.sin(this.angle);
        double y = axisY + start * MathUtils.sin(this.angle) + radius * MathUtils.cos(this.angle);
        this.endPoint = new HomogeneousPoint(x, y, rotationZ);
        // Extra references come from fields 7 onward, matching the 6 + itemCount size returned by
        // readSize.
        for (int i = 0; i < this.itemCount; i++) {
            this.items[i + 1] = this.readReference(Curve2.class, form, 7 + i);
        }
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.RationalSurface#createDrawables(com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties)
     */
    @Override
    public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        HomogeneousPoint p1 = new HomogeneousPoint(0.0, 0.0, 0.0);
        HomogeneousPoint p2 = new HomogeneousPoint(0.0, this.height, 0.0);
        HomogeneousPoint p3 = new HomogeneousPoint(this.offset1, this.height, 0.0);
        HomogeneousPoint p4 = new HomogeneousPoint(this.offset1 + this.offset2, this.height / 2.0, 0.0);
        HomogeneousPoint p5 = new HomogeneousPoint(this.offset1, 0.0, 0.0);
        // Repeating p1 at the end closes the outline. p1 to p2 is an edge of full height, p3 and
        // p5 sit at offset1 on the top and bottom, and p4 is the tip at half height.
        HomogeneousPoint[] points = new HomogeneousPoint[] {p1, p2, p3, p4, p5, p1 };
        for (int i = 0; i < points.length; i++) {
            HomogeneousPoint point = points[i];
            // Rotation comes before translation so the outline turns about its own origin and then
            // lands at the centre; swapping the order would also swing it around the global
            // origin.
            point = PointMath.rotate(point, this.angle);
            point = PointMath.translate(point, this.center);
            points[i] = point;
        }
        return new Polyline[] {new Polyline(properties, points) };
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.RationalSurface#getCurves()
     */
    @Override
    public final Curve2[] getCurves() {
        return this.items;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.RationalSurface#getKnotVector()
     */
    @Override
    public final HomogeneousPoint getKnotVector() {
        // Returns the end point computed in readData, which is null until readData has run.
        return this.endPoint;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.RationalSurface#getRationalWeight()
     */
    @Override
    public final double getRationalWeight() {
        // Returns the angle read from field 4, which TextItem uses as its text scale.
        return this.angle;
    }
}
