/*
 * Base for offset curve entities read from IGES fields. readSize and readData load a width, a
 * length and degree + 1 control points. createDrawables turns them into drawables, and subclasses
 * supply the offset distance, how many times the start point is moved, and the extremity
 * drawables. A BoundedSurface child, if present, switches offsets from straight directions to
 * circles around its parameter domain and turns the body's first part into Bézier arcs. Extremity
 * drawables come before body drawables in the result.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;
import com.belvovio.comparison.internal.geometry.bezier.PointMath;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.imaging.iges.entities.BoundedSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.SurfaceOfRevolution;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.common.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.common.graphics.cad.primitives.Point3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;

import java.util.Iterator;

abstract class OffsetCurve extends AbstractEntity implements SurfaceOfRevolution
{
    /**
     * Read from real field 2; subclasses use it for the extremity shape.
     */
    protected double width;
    /**
     * Read from real field 3; subclasses derive their offset distance and shape size from it.
     */
    protected double length;
    /**
     * Set by readSize, which must run before readData because readData sizes controlPoints from
     * it.
     */
    protected int degree;
    /**
     * Holds degree + 1 points sharing the z value of field 4; index 0 is the curve start that gets
     * offset.
     */
    protected Point3D[] controlPoints;

    @Override
    public final Point3D getSurfaceAxis()
    {
        return controlPoints[0];
    }

    @Override
    public final IIgesDrawable[] createDrawables(IDrawableProperties drawableProperties)
    {
        double distance = getOffsetDistance();
        Point3D offsetPoint;
        // Looked up once. Whether it exists, and whether its underlying surface is this entity,
        // choose every later branch.
        BoundedSurface parent = findParentCurve();
        // Without a parent, the point lies distance away from the first control point, turned
        // toward controlPoints[1], so this branch needs a degree of at least 1.
        if (parent == null)
            offsetPoint = offsetPoint(controlPoints[0], controlPoints[1], distance);
        else
        {
            // The side flag is true only when the parent's underlying surface is this entity; it
            // picks which of two circle intersections is used.
            if (parent.getUnderlyingSurface() == this)
                offsetPoint = offsetPoint(parent.getParameterDomain(), controlPoints[0], distance, true);
            else
                offsetPoint = offsetPoint(parent.getParameterDomain(), controlPoints[0], distance, false);
        }
        // Extremity drawables see the original start and the first offset point, never the moved
        // body start.
        IIgesDrawable[] extremityDrawables = createSegments(new Point3D[]{controlPoints[0], offsetPoint}, drawableProperties);
        // Only the length of this array is read. Each entry repeats the offset from the last
        // result, so one entry with distance 5 moves the start 5 units once, and an empty array
        // leaves it unmoved.
        double[] segmentOffsets = getSegmentOffsets();
        Point3D previousOffsetedPoint = controlPoints[0];
        Point3D offsetedPoint = null;
        if (parent == null)
        {
            for (int i = 0; i < segmentOffsets.length; i++)
            {
                offsetedPoint = offsetPoint(previousOffsetedPoint, controlPoints[1], distance);
                previousOffsetedPoint = offsetedPoint;
            }
        }
        else if (parent.getUnderlyingSurface() == this)
        {
            for (int i = 0; i < segmentOffsets.length; i++)
            {
                offsetedPoint = offsetPoint(parent.getParameterDomain(), previousOffsetedPoint, distance, true);
                previousOffsetedPoint = offsetedPoint;
            }
        }
        else
        {
            for (int i = 0; i < segmentOffsets.length; i++)
            {
                offsetedPoint = offsetPoint(parent.getParameterDomain(), previousOffsetedPoint, distance, false);
                previousOffsetedPoint = offsetedPoint;
            }
        }
        // Copy of the control points with only index 0 replaced; controlPoints itself keeps the
        // original start.
        Point3D[] points = new Point3D[controlPoints.length];
        points[0] = previousOffsetedPoint;
        ArrayUtils.copy(controlPoints, 1, points, 1, controlPoints.length - 1);
        IIgesDrawable[] drawables = buildDrawables(points, parent, drawableProperties);
        IIgesDrawable[] result = new IIgesDrawable[extremityDrawables.length + drawables.length];
        ArrayUtils.copy(extremityDrawables, result, extremityDrawables.length);
        ArrayUtils.copy(drawables, 0, result, extremityDrawables.length, drawables.length);
        return result;
    }

    protected abstract double getOffsetDistance();

    protected abstract double[] getSegmentOffsets();

    /**
     * Initializes Drawables which represent offset of offset surface extremities. Thus, the number and kind of Drawables
     * depends on offset type.
     */
    protected abstract IIgesDrawable[] createSegments(Point3D[] offsetedSurfaceExtremityPoints, IDrawableProperties drawableProperties);

    // Point at the given distance from p1, turned by the angle between p1 and p2
    private Point3D offsetPoint(Point3D p1, Point3D p2, double offsetDistance)
    {
        return PointMath.addPoints(PointMath.rotateAboutZ(new Point3D(offsetDistance, 0, 0), PointMath.angleBetween(p1, p2)), p1);
    }

    // Intersects the circle around p through pNeigh with a circle of the given radius around pNeigh
    private Point3D offsetPoint(Point3D p, Point3D pNeigh, double distance, boolean leftParameterDomain)
    {
        // Works in a frame where p is the origin; r2 is the squared XY radius of the circle
        // through the shifted pNeigh.
        Point3D translatedP = PointMath.addPoints(pNeigh, new Point3D(-p.getX(), -p.getY(), -p.getZ()));
        double r2 = MathUtils.pow(translatedP.getX(), 2) + MathUtils.pow(translatedP.getY(), 2);
        // Subtracting the two circle equations leaves the line premier·x + deux·y + trois = 0, on
        // which both intersections lie.
        double premier = -2 * translatedP.getX();
        double deux = -2 * translatedP.getY();
        double trois = 2 * r2 - MathUtils.pow(distance, 2);

        // Squared half-chord divided by (premier² + deux²); it turns negative when distance
        // exceeds twice the radius, and the circles then do not meet.
        double nordouestdanslesparenthesesdroites = (r2 - MathUtils.pow(trois, 2) / (MathUtils.pow(premier, 2) + MathUtils.pow(deux, 2))) / (MathUtils.pow(premier, 2) + MathUtils.pow(deux, 2));
        // (x_deux, y_deux) is the foot of the perpendicular from the origin to that line, the
        // midpoint of the chord.
        double x_deux = -premier * trois / (MathUtils.pow(premier, 2) + MathUtils.pow(deux, 2));
        double y_deux = -deux * trois / (MathUtils.pow(premier, 2) + MathUtils.pow(deux, 2));

        // The candidates step from the midpoint both ways along (deux, -premier). For example, p
        // (0,0), pNeigh (1,0) and distance 1 give midpoint (0.5,0) and candidates (0.5, 0.866) and
        // (0.5, -0.866).
        double r1 = x_deux + deux * MathUtils.sqrt(nordouestdanslesparenthesesdroites);
        double r2b = x_deux - deux * MathUtils.sqrt(nordouestdanslesparenthesesdroites);
        double r3 = y_deux - premier * MathUtils.sqrt(nordouestdanslesparenthesesdroites);
        double r4 = y_deux + premier * MathUtils.sqrt(nordouestdanslesparenthesesdroites);

        // pick one of the two candidates by their angular order and the requested side
        Point3D r1b = new Point3D(r1, r3, translatedP.getZ());
        Point3D r2c = new Point3D(r2b, r4, translatedP.getZ());
        Point3D pcenter = new Point3D();
        // Angle difference seen from the origin; a magnitude above π means it wrapped around, so
        // the sign is flipped.
        double angleutilizedinDec = PointMath.angleBetween(pcenter, r1b) - PointMath.angleBetween(pcenter, r2c);
        boolean desimrelativtrigo = angleutilizedinDec > 0;
        if (MathUtils.abs(angleutilizedinDec) > Math.PI)
            desimrelativtrigo = !desimrelativtrigo;

        Point3D offsetPoint;
        // r2c is taken when exactly one of the ordering flag and leftParameterDomain is true, and
        // r1b otherwise.
        if (desimrelativtrigo ^ leftParameterDomain)
            offsetPoint = r2c;
        else
            offsetPoint = r1b;
        return PointMath.addPoints(offsetPoint, p);
    }

    private IIgesDrawable[] buildDrawables(Point3D[] points, BoundedSurface surface, IDrawableProperties drawableProperties)
    {
        ItemList<IIgesDrawable> drawables = new ItemList<IIgesDrawable>();
        // Without a surface, the body is one polyline through all points, whatever their count.
        if (surface == null)
        {
            drawables.addItem(new Polyline(drawableProperties, points));
        }
        else
        {
            // A single point with a surface yields no body drawables at all.
            if (points.length > 1)
            {
                Point3D[][] bezierPoints;
                // Arcs run around the parameter domain. The arc for points 0–1 takes its points in
                // the opposite order from the arc for points 1–2, and both orders flip when the
                // underlying surface is another entity.
                if (surface.getUnderlyingSurface() == this)
                    bezierPoints = BezierConverter.arcToBeziers(surface.getParameterDomain(), points[0], points[1]);
                else
                    bezierPoints = BezierConverter.arcToBeziers(surface.getParameterDomain(), points[1], points[0]);
                for (Point3D[] bezier : bezierPoints)
                {
                    drawables.addItem(new BezierCurve(drawableProperties, bezier));
                }

                if (points.length > 2)
                {
                    Point3D[][] bezierPoints2;
                    if (surface.getUnderlyingSurface() == this)
                        bezierPoints2 = BezierConverter.arcToBeziers(surface.getParameterDomain(), points[2], points[1]);
                    else
                        bezierPoints2 = BezierConverter.arcToBeziers(surface.getParameterDomain(), points[1], points[2]);
                    for (Point3D[] bezier : bezierPoints2)
                    {
                        drawables.addItem(new BezierCurve(drawableProperties, bezier));
                    }

                    // From the third point on, the body is straight: degree 3 gives arcs 0–1 and
                    // 1–2, then a polyline through points 2 and 3.
                    if (points.length > 3)
                    {
                        Point3D[] furtherPoints = new Point3D[points.length - 2];
                        ArrayUtils.copy(points, 2, furtherPoints, 0, points.length - 2);
                        drawables.addItem(new Polyline(drawableProperties, furtherPoints));
                    }
                }
            }
        }

        return drawables.toArray(new IIgesDrawable[0]);
    }

    @Override
    protected int readSize(IntermediateForm im, FieldDecoder fieldDecoder)
    {
        degree = fieldDecoder.getIntField(im, 1);
        // Rejects negative counts and keeps 6 + 2 * degree from overflowing int.
        if (degree < 0 || degree > (Integer.MAX_VALUE - 6) / 2)
            throw new IllegalArgumentException("Invalid degree: " + degree);
        // This is the highest field index readData reads; degree 2 reads fields up to 6 + 2·2 =
        // 10.
        return 6 + 2 * degree;
    }

    @Override
    protected void readData(IntermediateForm im)
    {
        width = reader.getRealField(im, 2);
        length = reader.getRealField(im, 3);
        controlPoints = new Point3D[1 + degree];
        double z = reader.getRealField(im, 4);
        for (int i = 0; i <= degree; i++)
        {
            // Point i uses the field pair 5 + 2i and 6 + 2i, and all points share the z read once
            // from field 4.
            double x = reader.getRealField(im, 5 + i * 2);
            double y = reader.getRealField(im, 6 + i * 2);
            controlPoints[i] = new Point3D(x, y, z);
        }
    }

    protected final BoundedSurface findParentCurve()
    {
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Every child is cast to Curve2 before the type check, and the first
                // BoundedSurface among them is returned.
                Curve2 entity = (Curve2) iterator.next();
                if (TypeUtils.isInstanceOf(entity, BoundedSurface.class))
                    return (BoundedSurface) entity;
            }
            return null;
        }
        finally
        {
            // Runs on both return paths and on exceptions, disposing the iterator only when it
            // supports Disposable.
            if (TypeUtils.isAssignable(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
