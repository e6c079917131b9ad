/*
 * Samples a circle or circular arc into a polyline, or into the bounding box of those samples.
 * Both methods read the radius from the Circle element, the angular interval and the orientation
 * from holders found on the node, and the transform from the node, adjusted by any
 * orientation-origin holder. Points are generated in the local z = 0 plane at one step per degree
 * of span, then transformed. importWires adds the polyline to a Subpath parent and closes it.
 * resolveEndpoints feeds the same points to computeBounds and returns min and max corners.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.NameArraysHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Circle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;

public class CircleConverter extends ElementImporter {
    @Override
    public void importWires(ElementNode node, ShapeGroup parent, ColladaExportContext context, Collada collada) {
        if (collada == null || collada.getItems() == null)
            return;

        if (node == null)
            return;

        // Only a Subpath parent is accepted, because it is cast to Subpath below to set it closed.
        if (!TypeUtils.isInstance(parent, Subpath.class))
            return;

        NameArraysHolder holder = TypeUtils.find(node, NameArraysHolder.class);
        OrientationTypeHolder orientationTypeHolder = TypeUtils.find(node, OrientationTypeHolder.class);
        Circle circle = TypeUtils.find(node.getElement(), Circle.class);
        Transform2 transform = this.getTransform(node);

        OrientsOriginHolder orientsOriginHolder = TypeUtils.find(node, OrientsOriginHolder.class);
        if (orientsOriginHolder != null) {
            // The orientation-origin holder can replace the node's transform, and this happens
            // before any validation, so the adjusted transform is used for every sample point.
            transform = ColladaGeometryUtils.applyOrientations(orientsOriginHolder, transform);
        }

        // All three name arrays must exist; the first two carry three coordinates each and the
        // third carries the two ends of the angular interval.
        if (holder == null || holder.getSecondaryNames() == null || holder.getPrimaryNames() == null || holder.getTertiaryNames() == null)
            return;

        // A radius that is NaN, infinite, zero or negative produces no geometry.
        if (circle == null || !NumberUtils.isFinite(circle.getRadius()) || circle.getRadius() <= 0)
            return;

        if (holder.getPrimaryNames().length < 3 || holder.getSecondaryNames().length < 3 || holder.getTertiaryNames().length < 2)
            return;

        // Each triple of strings is joined with spaces and parsed as one list of doubles, so a
        // string that does not parse reduces the array length and is caught by the check below.
        double[] point1 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[] {holder.getPrimaryNames()[0], holder.getPrimaryNames()[1], holder.getPrimaryNames()[2]}));
        double[] point2 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[] {holder.getSecondaryNames()[0], holder.getSecondaryNames()[1], holder.getSecondaryNames()[2]}));
        double[] interval = ValueParser.parseDoubles(StringUtils.format("{0} {1}", new Object[] {holder.getTertiaryNames()[0], holder.getTertiaryNames()[1]}));

        if (point1.length < 3 || point2.length < 3 || interval.length < 2)
            return;

        // With no orientation holder the arc runs forward from interval[0].
        OrientationTypes orientationType = OrientationTypes.FORWARD;
        if (orientationTypeHolder != null) {
            orientationType = orientationTypeHolder.getOrientationType();
        }

        // The span is the absolute difference of the interval ends, in radians, capped at one full
        // turn, so a reversed interval gives the same span and wider ones are clipped to 2π.
        double span = Math.min(MathUtils.abs(interval[0] - interval[1]), 2 * Math.PI);
        // One sample per degree plus one. If toInt yields 90 for a quarter turn, size is 91; a
        // full turn gives 361.
        int size = TypeUtils.toInt(span * 180 / Math.PI) + 1;
        Vector3D[] points = new Vector3D[size];
        // The step divides by size rather than size - 1, so the last sample stops one step short
        // of the interval's far end. For a full turn the step is 2π/361 and the last point lies at
        // about 359°.
        double dlt = span / size;
        double a;
        // The reverse orientation starts at interval[1] and walks backwards with a negated step,
        // giving the same points in mirrored order.
        if (orientationType == OrientationTypes.FORWARD) {
            a = interval[0];
        } else {
            a = interval[1];
            dlt = -1.0 * dlt;
        }

        double fx, fy, fz;
        // Points lie on a circle of the given radius centred on the local origin; the transform
        // below places them in the scene.
        for (int i = 0; i < size; i++) {
            fx = circle.getRadius() * MathUtils.cos(a);
            fy = circle.getRadius() * MathUtils.sin(a);
            fz = 0.0;

            points[i] = new Vector3D(fx, fy, fz);
            a = a + dlt;
        }

        // Each point is lifted to homogeneous form so the transform can be applied, then read back
        // as a Vector3D.
        if (transform != null) {
            for (int i = 0; i < points.length; i++) {
                HomogeneousPoint v = new HomogeneousPoint(points[i]);
                v.transform(transform);
                points[i] = new Vector3D(v.getX(), v.getY(), v.getZ());
            }
        }

        PolyLineSegment2 polyline = new PolyLineSegment2(points);
        parent.addChild(polyline);
        ((Subpath) parent).setClosed(true);
    }

    @Override
    public boolean resolveEndpoints(ElementNode node, Collada collada, Vector3D[] ip_min, Vector3D[] ip_max) {
        // Cleared first so that every false return leaves the caller's outputs null.
        ip_min[0] = null;
        ip_max[0] = null;

        if (collada == null || collada.getItems() == null)
            return false;

        if (node == null)
            return false;

        NameArraysHolder holder = TypeUtils.find(node, NameArraysHolder.class);
        OrientationTypeHolder orientationTypeHolder = TypeUtils.find(node, OrientationTypeHolder.class);
        Circle circle = TypeUtils.find(node.getElement(), Circle.class);
        Transform2 transform = this.getTransform(node);

        OrientsOriginHolder orientsOriginHolder = TypeUtils.find(node, OrientsOriginHolder.class);
        if (orientsOriginHolder != null) {
            transform = ColladaGeometryUtils.applyOrientations(orientsOriginHolder, transform);
        }

        if (holder == null || holder.getSecondaryNames() == null || holder.getPrimaryNames() == null || holder.getTertiaryNames() == null)
            return false;

        if (circle == null || !NumberUtils.isFinite(circle.getRadius()) || circle.getRadius() <= 0)
            return false;

        if (holder.getPrimaryNames().length < 3 || holder.getSecondaryNames().length < 3 || holder.getTertiaryNames().length < 2)
            return false;

        double[] point1 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[] {holder.getPrimaryNames()[0], holder.getPrimaryNames()[1], holder.getPrimaryNames()[2]}));
        double[] point2 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[] {holder.getSecondaryNames()[0], holder.getSecondaryNames()[1], holder.getSecondaryNames()[2]}));
        double[] interval = ValueParser.parseDoubles(StringUtils.format("{0} {1}", new Object[] {holder.getTertiaryNames()[0], holder.getTertiaryNames()[1]}));

        if (point1.length < 3 || point2.length < 3 || interval.length < 2)
            return false;

        OrientationTypes orientationType = OrientationTypes.FORWARD;
        if (orientationTypeHolder != null) {
            orientationType = orientationTypeHolder.getOrientationType();
        }

        // Sampling is the same as in importWires, so the bounds match the polyline that
        // importWires would build.
        double span = Math.min(MathUtils.abs(interval[0] - interval[1]), 2 * Math.PI);
        int size = TypeUtils.toInt(span * 180 / Math.PI) + 1;
        HomogeneousPoint[] points = new HomogeneousPoint[size];
        double dlt = span / size;
        double a;
        if (orientationType == OrientationTypes.FORWARD) {
            a = interval[0];
        } else {
            a = interval[1];
            dlt = -1.0 * dlt;
        }

        double fx, fy, fz;
        for (int i = 0; i < size; i++) {
            fx = circle.getRadius() * MathUtils.cos(a);
            fy = circle.getRadius() * MathUtils.sin(a);
            fz = 0.0;

            points[i] = new HomogeneousPoint(fx, fy, fz);
            a = a + dlt;
        }

        // Homogeneous points are transformed in place here, not copied as in importWires.
        if (transform != null) {
            for (int i = 0; i < points.length; i++) {
                points[i].transform(transform);
            }
        }

        HomogeneousPoint _ip_min = null;
        HomogeneousPoint _ip_max = null;
        // computeBounds writes its results into these one-element arrays
        HomogeneousPoint[] minHolder = new HomogeneousPoint[] {_ip_min};
        HomogeneousPoint[] maxHolder = new HomogeneousPoint[] {_ip_max};
        ColladaGeometryUtils.computeBounds(points, minHolder, maxHolder);
        _ip_min = minHolder[0];
        _ip_max = maxHolder[0];
        // A null corner from computeBounds is reported as failure and leaves the outputs null.
        if (_ip_min == null || _ip_max == null)
            return false;

        // The homogeneous corners are copied into fresh Vector3D values for the caller.
        ip_min[0] = new Vector3D(_ip_min.getX(), _ip_min.getY(), _ip_min.getZ());
        ip_max[0] = new Vector3D(_ip_max.getX(), _ip_max.getY(), _ip_max.getZ());
        return true;
    }
}
