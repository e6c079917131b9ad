/*
 * Computes areas and lengths of CAD entities by reducing each one to a small geometry value and
 * handing it to an area or perimeter calculator resolved from the ServiceLocator at construction.
 * getArea and getLength do not switch on type; they pass this measurer to the entity's own
 * calculateArea or calculateLength. Circles become a Scalar radius, arcs a Vec3 of radius, start
 * and sweep, and ellipses a Rect packing axes and angles. Polylines become a Settings of
 * homogeneous points with a closed flag. Zero, negative or invalid radii and axes short-circuit to
 * 0 or a zero Rect before any calculator runs.
 */
package com.belvovio.comparison.internal.libs.drawing.cad.impl.measurement;

import com.belvovio.comparison.internal.libs.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Scalar;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Vec3;
import com.belvovio.comparison.internal.c.a.cd.f.geometry6.AreaCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.geometry6.PerimeterCalculator;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.imaging.ServiceLocator;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.conversion.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.cad.cadobjects.polylines.CadPolylineBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexPolyFaceMesh;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CadEntityMeasurer implements CadEntityMeasurement {
 
        /**
         * Resolved once in the constructor and used by every area method; lengthCalculator below
         * plays the same role for lengths.
         */
        private AreaCalculator areaCalculator;
        private PerimeterCalculator lengthCalculator;

        /**
         * Both calculators come from the ServiceLocator singleton and are cast to their
         * interfaces, so the locator must be able to resolve both types whenever a measurer is
         * built.
         */
        public CadEntityMeasurer() {            areaCalculator = (AreaCalculator) ServiceLocator.getInstance().resolve(TypeUtils.typeOf(AreaCalculator.class));
            lengthCalculator = (PerimeterCalculator) ServiceLocator.getInstance().resolve(TypeUtils.typeOf(PerimeterCalculator.class));
        }

        /**
         * Delegates to the entity, passing this measurer; the result is whatever the entity's
         * calculateArea returns.
         */
        @Override
        public final double getArea(CadEntityBase entity) {

        return entity.calculateArea(this);
    }

    @Override
    public final double getLength(CadEntityBase entity) {

        return entity.calculateLength(this);
    }

    @Override
    public final double getCircleArea(CadCircle circle) {
        // Double.MIN_VALUE is the smallest positive double, so this rejects zero and negative
        // radii as well as anything NumberUtils flags invalid, returning 0 without calling the
        // calculator.
        if (circle.getRadius() < Double.MIN_VALUE || NumberUtils.isInvalid(circle.getRadius())) {
            return 0;
        }
        Scalar geometry = new Scalar();
        geometry.setValue(circle.getRadius());
        return areaCalculator.calculate(geometry);
    }

    @Override
    public final double getCircleLength(CadCircle circle) {
        if (circle.getRadius() < Double.MIN_VALUE || NumberUtils.isInvalid(circle.getRadius())) {
            return 0;
        }
        Scalar geometry = new Scalar();
        geometry.setValue(circle.getRadius());
        return lengthCalculator.calculate(geometry);
    }

    @Override
    public final double getEllipseArea(CadEllipse ellipse) {
        // Area and length share toEllipseGeometry, so a degenerate ellipse yields the same zero
        // Rect for both.
        return areaCalculator.calculateEllipse(toEllipseGeometry(ellipse));
    }

    @Override
    public final double getEllipseLength(CadEllipse ellipse) {
        return lengthCalculator.calculateEllipse(toEllipseGeometry(ellipse));
    }

    /**
     * Packs the ellipse into a Rect by slot rather than meaning: MinX holds the first axis, MinY
     * the second axis, MaxX the start angle and MaxY the sweep. For example, a first axis of 5
     * with ratio 0.5 gives MinY 2.5. CadEllipse is passed where computeArcAngles expects a CadArc,
     * so it shares the arc angle rule.
     */
    private static Rect toEllipseGeometry(CadEllipse ellipse) {
        double axisFirst = ellipse.getMajorEndPoint().distanceTo(new Cad3DPoint());
        // A zero, negative or invalid first axis returns Rect.getZero() before any angles are
        // computed.
        if (axisFirst < Double.MIN_VALUE || NumberUtils.isInvalid(axisFirst)) {
            return Rect.getZero();
        }

        double axisSecond = axisFirst * ellipse.getAxisRatio();

        double startAngle = 0;
        double sweepAngle = 0;

        // Single-element arrays act as out-parameters, so computeArcAngles can return both angles
        // at once.
        double[] outStart = {0};
        double[] outSweep = {0};
        computeArcAngles(ellipse, outStart, outSweep);
        startAngle = outStart[0];
        sweepAngle = outSweep[0];

        Rect geometry = new Rect();
        geometry.setMinX(axisFirst);
        geometry.setMinY(axisSecond);
        geometry.setMaxX(startAngle);
        geometry.setMaxY(sweepAngle);
        return geometry;
    }

    @Override
    public final double getArcArea(CadArc arc) {
        double radius = arc.getRadius();
        if (radius < Double.MIN_VALUE || NumberUtils.isInvalid(radius)) {
            return 0;
        }

        double startAngle = 0;
        double sweepAngle = 0;

        double[] outStart = {0};
        double[] outSweep = {0};
        computeArcAngles(arc, outStart, outSweep);
        startAngle = outStart[0];
        sweepAngle = outSweep[0];

        // X carries the radius, Y the start angle and Z the signed sweep from computeArcAngles;
        // getArcLength builds the identical Vec3.
        Vec3 geometry = new Vec3();
        geometry.setX(arc.getRadius());
        geometry.setY(startAngle);
        geometry.setZ(sweepAngle);
        return areaCalculator.calculate(geometry);
    }

    @Override
    public final double getArcLength(CadArc arc) {
        double radius = arc.getRadius();
        if (radius < Double.MIN_VALUE || NumberUtils.isInvalid(radius)) {
            return 0;
        }

        double startAngle = 0;
        double sweepAngle = 0;

        double[] outStart = {0};
        double[] outSweep = {0};
        computeArcAngles(arc, outStart, outSweep);
        startAngle = outStart[0];
        sweepAngle = outSweep[0];

        Vec3 geometry = new Vec3();
        geometry.setX(arc.getRadius());
        geometry.setY(startAngle);
        geometry.setZ(sweepAngle);
        return lengthCalculator.calculate(geometry);
    }

    /**
     * When start is at most end, start is kept and sweep is end minus start: 30 to 90 gives start
     * 30, sweep 60. Equal angles give sweep 0. Otherwise start 300, end 60 gives start 60 and
     * sweep -(360 - 240) = -120, which covers the same points traversed from the end angle
     * backwards. The 360 constant means angles are in degrees.
     */
    private static void computeArcAngles(CadArc arc, double[] outStart, double[] outSweep) {
        if (arc.getStartAngle() <= arc.getEndAngle()) {
            outStart[0] = arc.getStartAngle();
            outSweep[0] = arc.getEndAngle() - arc.getStartAngle();
        } else {
            // start lies past the end: the sweep comes out negative
            outStart[0] = arc.getEndAngle();
            outSweep[0] = -(360 - (arc.getStartAngle() - arc.getEndAngle()));
        }
    }

    @Override
    public final double getPolylineArea(CadLwPolyline polyline) {
        // Each coordinate is copied into a new Cad3DPoint with Z set to 0, so only X and Y reach
        // the calculator; the list is rebuilt on every call.
        ItemList<Cad3DPoint> point3dList = new ItemList<Cad3DPoint>();

        for (int i = 0; i < polyline.getCoordinates().size(); i++) {
            point3dList.addItem(
                    new Cad3DPoint(polyline.getCoordinates().get_Item(i).getX(), polyline.getCoordinates().get_Item(i).getY(), 0));
        }

        Settings geomVertices = new Settings();
        geomVertices.setValues(polyline.getValues());
        // Each point becomes a HomogeneousPoint through EntityQuery.select; convert only casts and
        // delegates to toHomogeneous.
        geomVertices.setEntries(new EntityQuery<Cad3DPoint>(Cad3DPoint.class, point3dList)
                .select(new VertexTransformer.Converter() {
                    public HomogeneousPoint toHomogeneous(Cad3DPoint entity) {
                        return entity.toHomogeneousPoint();
                    }

                    @Override
                    public Object convert(Object s) {
                        return toHomogeneous((Cad3DPoint) s);
                    }
                }).toList());
        // Flag bit 1 is the same bit getVertices treats as closing a polyline, and it is passed to
        // the calculator as the enabled flag.
        geomVertices.setEnabled((polyline.getFlag() & 1) == 1);
        return areaCalculator.calculate(geomVertices);
    }

    @Override
    public final double getPolylineLength(CadLwPolyline polyline) {
        // Builds the same Settings as getPolylineArea and differs only in the calculator used, so
        // any change to the point conversion must be made in both.
        ItemList<Cad3DPoint> point3dList = new ItemList<Cad3DPoint>();

        for (int i = 0; i < polyline.getCoordinates().size(); i++) {
            point3dList.addItem(
                    new Cad3DPoint(polyline.getCoordinates().get_Item(i).getX(), polyline.getCoordinates().get_Item(i).getY(), 0));
        }

        Settings geomVertices = new Settings();
        geomVertices.setValues(polyline.getValues());
        geomVertices.setEntries(new EntityQuery<Cad3DPoint>(Cad3DPoint.class, point3dList)
                .select(new VertexTransformer.Converter() {
                    public HomogeneousPoint toHomogeneous(Cad3DPoint entity) {
                        return entity.toHomogeneousPoint();
                    }

                    @Override
                    public Object convert(Object s) {
                        return toHomogeneous((Cad3DPoint) s);
                    }
                }).toList());
        geomVertices.setEnabled((polyline.getFlag() & 1) == 1);
        return lengthCalculator.calculate(geomVertices);
    }

    @Override
    public final double getPolylineBaseLength(CadPolylineBase polyline) {
        Settings geomVertices = new Settings();
        // Values start empty here, whereas the lightweight polyline methods copy
        // polyline.getValues().
        geomVertices.setValues(new ItemList<>());
        geomVertices.setEntries(new ItemList<HomogeneousPoint>());
        geomVertices.setEnabled((polyline.getFlag() & 1) == 1);

        // Every entry left by getVertices is cast to CadVertexBase, so any other child type would
        // throw ClassCastException.
        ItemList<CadEntityBase> vertexList = getVertices(polyline);
        Cad3DPoint lastPoint = null;
        // each step adds the start of one segment; the final end point is added after the loop
        for (int i = 0; i < vertexList.size() - 1; i++) {
            // With vertices A, B, C the loop adds A, then B, and leaves lastPoint as C, which is
            // appended after the loop to give A, B, C. From the second step on, firstPoint reuses
            // the previous lastPoint, which is the same vertex.
            Cad3DPoint firstPoint;
            if (lastPoint == null) {
                firstPoint = ((CadVertexBase) vertexList.get_Item(i)).getLocationPoint();
            } else {
                firstPoint = lastPoint;
            }
            lastPoint = ((CadVertexBase) vertexList.get_Item(i + 1)).getLocationPoint();
            geomVertices.getEntries().addItem(
                    new HomogeneousPoint(firstPoint.getX(), firstPoint.getY(), firstPoint.getZ()));
        }

        // Still null only when there were fewer than two vertices, so zero- and one-vertex
        // polylines measure 0 without calling the calculator.
        if (lastPoint == null) {
            return 0;
        }
        geomVertices.getEntries().addItem(
                new HomogeneousPoint(lastPoint.getX(), lastPoint.getY(), lastPoint.getZ()));
        return lengthCalculator.calculate(geomVertices);
    }

    /**
     * Builds a new list from the child entities, so filtering and appending the closing vertex
     * change only this list.
     */
    private ItemList<CadEntityBase> getVertices(CadPolylineBase polyline) {
        ItemList<CadEntityBase> vertexList = new ItemList<CadEntityBase>();
        vertexList.addRange(polyline.getChildEntities());
        // drop sequence end markers
        vertexList.removeAll(new Predicate2<CadEntityBase>() {
            @Override
            public boolean test(CadEntityBase x) {
                return TypeUtils.is(x, CadSeqend.class);
            }
        });

        // with flag 4 set, keep 2D vertices only when their flags are unset, 0 or 8
        if ((polyline.getFlag() & 4) == 4) {
            vertexList.removeAll(new Predicate2<CadEntityBase>() {
                @Override
                public boolean test(CadEntityBase x) {
                    // Only Cad2DVertex entries can be removed by this filter; every other type
                    // returns false and is kept.
                    if (TypeUtils.is(x, Cad2DVertex.class)) {
                        Cad2DVertex temp = TypeUtils.as(x, Cad2DVertex.class);
                        // The null check comes first because getFlags can return null, and
                        // comparing null with 8 or 0 would fail on unboxing.
                        return !(temp.getFlags() == null || temp.getFlags() == 8 || temp.getFlags() == 0);
                    }
                    return false;
                }
            });
        }

        // close polyline
        if ((polyline.getFlag() & 1) == 1 && vertexList.size() > 0
                && !TypeUtils.is(vertexList.get_Item(0), CadVertexPolyFaceMesh.class)) {
            // Re-adds the first vertex at the end, so a closed A, B, C becomes A, B, C, A and the
            // closing segment is measured. Polyface mesh vertices are not closed this way, and an
            // empty list stays empty.
            vertexList.addItem(vertexList.get_Item(0));
        }
        return vertexList;
    }
}
