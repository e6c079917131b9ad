/*
 * Turns a CAD body's surface, whose curves are ellipse arcs, into drawable geometry in two forms:
 * buildContours and buildSurfaceContours produce a CompositePath of subpaths, while
 * buildContourSets and buildSurfaceContourSets produce lists of point arrays. The two overriding
 * entry points branch on curve count: more than two curves go to the surface variants, one curve
 * yields a fan of lines from the arc to an apex, and two curves yield a band between two sampled
 * rings with optional isolines. Vertex points come from collectSamplePoints (path transform,
 * passed through buildOutline) or collectSamplePointSets (set transform, vertex order). The
 * surface variants can mark curves periodic, and the one-curve branches return null for a periodic
 * curve.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.graphics.Color2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.graphics.ColorFill;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.graphics.MaterialBinding;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.matrices.Transform2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.solids.Body;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.EntityResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.EntityRendererRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.EllipseCurve;
import com.belvovio.comparison.internal.cad.brep.topology.Point2;
import com.belvovio.comparison.internal.cad.brep.topology.Surface2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

import java.util.Iterator;

/**
 * Uses fromPoints, buildOutline and toVectorArray from BaseContourBuilder and keeps no fields, so
 * each call works only on its arguments, apart from the periodic flag the surface methods set on
 * curves.
 */
public class ContourBuilder extends BaseContourBuilder {

    /**
     * Returns null when nothing was added or when a single curve is periodic; a single curve on an
     * edge-less surface returns the composite even when the fan was skipped, so the caller can
     * receive an empty path.
     */
    @Override
    public CompositePath buildContours(CadObjectRecord obj, Dictionary2<Integer, CadObjectRecord> blocks, Transform2 worldTransform, Transform2 objectTransform, Surface2 surface, CadImageRenderer renderer, DrawContext context, QualityLevel options) {
        // obj must be a Body; any other record throws ClassCastException here.
        Body body = (Body) obj;
        // More than two curves is treated as a general surface; the code below handles zero, one
        // or two curves.
        if (surface.getCurves().size() > 2)
            return buildSurfaceContours(body, worldTransform, objectTransform, surface, renderer, options);
        CompositePath composite = new CompositePath();


        // Null when the surface has no edges, which decides whether vertex geometry is drawn and
        // whether the single-curve case returns early.
        Vector3D[] pts = collectSamplePoints(worldTransform, objectTransform, surface, options);


        // spBody gathers the generating lines (apex fan or ring connectors) under a DEFAULT pen of
        // width 0 and a SOLID brush, apart from the plain outlines added straight to composite.
        CompositePath spBody = new CompositePath();
        MaterialBinding penBody = new MaterialBinding(Color2.DEFAULT, 0f);
        spBody.setPen(penBody);
        ColorFill brFl = new ColorFill(Color2.SOLID);
        spBody.setBrush(brFl);

        if (surface.getCurves().size() == 1) {
            // The single curve must be an EllipseCurve, or the cast fails.
            EllipseCurve ec1 = (EllipseCurve) surface.getCurves().get_Item(0);
            if (ec1.isPeriodic())
                return null;
            // sub is the distance from the arc centre to the body position; both it and the
            // thickness must be nonzero for the fan to be built.
            double sub = HomogeneousPoint.distance(ec1.getCenter(), body.getPosition());
            if (sub > 0 && MathUtils.abs(body.getThickness()) > 0) {
                // (xx, yy, zz) is the unit vector from the centre toward the body position: the
                // negated difference divided by its length.
                double xx = -(ec1.getCenter().getX() - body.getPosition().getX()) / sub;
                double yy = -(ec1.getCenter().getY() - body.getPosition().getY()) / sub;
                double zz = -(ec1.getCenter().getZ() - body.getPosition().getZ()) / sub;
                // The apex is centre + 2 * sub * unit, which equals 2 * position - centre, the
                // centre mirrored through the position; for centre (0,0,0) and position (0,0,5),
                // sub is 5, the unit vector (0,0,1) and the apex (0,0,10).
                Vector3D transformedPoint = PointTransformer.transformForPath(new HomogeneousPoint(ec1.getCenter().getX() + xx * 2 * sub, ec1.getCenter().getY() + yy * 2 * sub, ec1.getCenter().getZ() + zz * 2 * sub, 1), worldTransform, objectTransform, options);
                HomogeneousPoint[] pntVal = CurveGeometry.sampleCurveSteps(
                        ec1.getRadius(), ec1.getRatio(), ec1.getCenter(),
                        ec1.getMajorVector(), ec1.getNormal(), ec1.getStartAngle(),
                        ec1.getEndAngle(), 9);
                Vector3D[] transformedPoints = new Vector3D[pntVal.length];
                for (int n = 0; n < pntVal.length; n++) {
                    // Each rim point gets its own Subpath with one line to the apex, so the lines
                    // stay separate instead of forming one connected polyline.
                    transformedPoints[n] = PointTransformer.transformForPath(pntVal[n], worldTransform, objectTransform, options);
                    //draw lines

                    Subpath lines = new Subpath();
                    spBody.addChild(lines);
                    lines.addLine(transformedPoints[n], transformedPoint);
                }

                // spBody is added only when the fan was actually built.
                composite.addChild(spBody);

            }
            // With no edges there is no vertex geometry to add, so the fan, or an empty composite,
            // is returned at once.
            if (pts == null) return composite;
        }


        if (pts != null) {
            // Exactly four vertices are drawn as two separate segments, 0 to 3 and 1 to 2, instead
            // of a closed quadrilateral; any other count becomes one closed polygon.
            if (pts.length == 4) {
                Subpath line = new Subpath();
                composite.addChild(line);
                line.addLine(pts[0], pts[3]);
                Subpath line1 = new Subpath();
                composite.addChild(line1);
                line1.addLine(pts[1], pts[2]);
            } else {
                Subpath primitive = fromPoints(pts);
                composite.addChild(primitive);
                primitive.setClosed(true);
            }
        }
        if (surface.getCurves().size() == 2) {
            EllipseCurve ec1 = (EllipseCurve) surface.getCurves().get_Item(0);
            EllipseCurve ec2 = (EllipseCurve) surface.getCurves().get_Item(1);
            // The resolver picked for ec1 is also used to draw ec2, so both curves must suit that
            // resolver; the graphics for each curve go straight into composite.
            EntityResolver ecpr = EntityRendererRegistry.getResolver(ec1);
            composite.addChild((ecpr.resolveGraphics(ec1, null, worldTransform, objectTransform, surface, renderer, null, options)));
            composite.addChild((ecpr.resolveGraphics(ec2, null, worldTransform, objectTransform, surface, renderer, null, options)));
            HomogeneousPoint[] pntVal = CurveGeometry.sampleCurveSteps(ec1.getRadius(), ec1.getRatio(), ec1.getCenter(), ec1.getMajorVector(), ec1.getNormal(), ec1.getStartAngle(), ec1.getEndAngle(), 9);
            HomogeneousPoint[] pntVal2 = CurveGeometry.sampleCurveSteps(ec2.getRadius(), ec2.getRatio(), ec2.getCenter(), ec2.getMajorVector(), ec2.getNormal(), ec2.getStartAngle(), ec2.getEndAngle(), 9);
            // pl ends as the smaller of the two sample counts so both rings can be indexed in
            // step; equal lengths leave it unchanged.
            int pl = pntVal.length;
            if ((pl != pntVal2.length) && (pl >= pntVal2.length))
                pl = pntVal2.length;
            Vector3D[] transformedPoints = new Vector3D[pl];
            Vector3D[] transformedPoints2 = new Vector3D[pl];
            // The rings are transformed only when they are used, for edge-less connectors or for
            // isolines; otherwise both arrays stay full of nulls.
            if (surface.getEdges().size() == 0 || body.getIsolines() != null)
                for (int n = 0; n < pl; n++) {
                    transformedPoints[n] = PointTransformer.transformForPath(pntVal[n], worldTransform, objectTransform, options);
                    transformedPoints2[n] = PointTransformer.transformForPath(pntVal2[n], worldTransform, objectTransform, options);
                }

            //isolines
            if (body.getIsolines() != null) {

                if (body.getIsolines().getCountIsolinesU() != 0) {
                    // U isolines join equal indices of the two rings: with 10 ring points and 3
                    // isolines, step is 3 and lines are drawn at indices 3 and 6, never at index
                    // 0; if the count exceeds the ring length, step becomes 0 and every line uses
                    // index 0.
                    int step = transformedPoints.length / body.getIsolines().getCountIsolinesU();
                    for (int i = 0; i < body.getIsolines().getCountIsolinesU() - 1; i++) {
                        Subpath line1 = new Subpath();
                        composite.addChild(line1);
                        line1.addLine(transformedPoints[(i + 1) * step], transformedPoints2[(i + 1) * step]);
                    }
                }


                // V isolines are intermediate circles: t = i / countV runs from 0 up to but not
                // including 1, so with countV 4 they sit at t = 0, 0.25, 0.5 and 0.75 between ec1
                // and ec2.
                for (int i = 0; i < body.getIsolines().getCountIsolinesV(); i++) {
                    float t = ((i * 1.0f) / (body.getIsolines().getCountIsolinesV()));
                    double xCenter = (ec1.getCenter().getX() + t * (ec2.getCenter().getX() - ec1.getCenter().getX()));
                    double yCenter = (ec1.getCenter().getY() + t * (ec2.getCenter().getY() - ec1.getCenter().getY()));
                    double zCenter = (ec1.getCenter().getZ() + t * (ec2.getCenter().getZ() - ec1.getCenter().getZ()));
                    // Each intermediate curve blends centre, radius and major axis linearly, takes
                    // ratio 1 and ec1's angles and normal, and is sampled at 360 steps.
                    EllipseCurve tempEllipse = new EllipseCurve();
                    tempEllipse.setRatio(1.0f);
                    tempEllipse.setCenter(new HomogeneousPoint(xCenter, yCenter, zCenter, 1.0));
                    tempEllipse.setStartAngle(ec1.getStartAngle());
                    tempEllipse.setEndAngle(ec1.getEndAngle());

                    tempEllipse.setRadius(ec1.getRadius() + (ec2.getRadius() - ec1.getRadius()) * t);

                    tempEllipse.setMajorAxis(new HomogeneousPoint(
                            ec1.getMajorAxis().getX() + t * (ec2.getMajorAxis().getX() - ec1.getMajorAxis().getX()),
                            ec1.getMajorAxis().getY() + t * (ec2.getMajorAxis().getY() - ec1.getMajorAxis().getY()),
                            ec1.getMajorAxis().getZ() + t * (ec2.getMajorAxis().getZ() - ec1.getMajorAxis().getZ()),
                            1.0
                    ));
                    tempEllipse.setNormal(ec1.getNormal());
                    HomogeneousPoint[] ppoint = CurveGeometry.sampleCurveSteps(tempEllipse.getRadius(), tempEllipse.getRatio(), tempEllipse.getCenter(), tempEllipse.getMajorVector(), tempEllipse.getNormal(), tempEllipse.getStartAngle(), tempEllipse.getEndAngle(), 360);

                    Vector3D[] transformedPointsSurface = new Vector3D[ppoint.length];

                    // Null sample points are skipped, which leaves null slots in the array passed
                    // to fromPoints.
                    for (int i2 = 0; i2 < ppoint.length; i2++)
                        if (ppoint[i2] != null) {
                            transformedPointsSurface[i2] = PointTransformer.transformForPath(ppoint[i2], worldTransform, objectTransform, options);
                        }

                    // The intermediate circle is added as an open subpath, since setClosed is not
                    // called.
                    Subpath primitive = fromPoints(transformedPointsSurface);
                    composite.addChild(primitive);

                }

            }

            // Connector lines between the rings are drawn only on edge-less surfaces, and they go
            // into spBody.
            if (surface.getEdges().size() == 0)
            {
                // cases is true when the start angles differ by more than the body's tolerance or
                // the major vectors lie within tolerance of each other; then ring one is walked
                // backward against ring two, pairing index length - 1 - i with i.
                boolean cases = (MathUtils.abs(ec1.getStartAngle() - ec2.getStartAngle()) > body.getTolerance()) || (HomogeneousPoint.distance(ec1.getMajorVector(), ec2.getMajorVector()) < body.getTolerance());
                for (int i = 0; i < transformedPoints.length; i++) {
                    Subpath line1 = new Subpath();
                    spBody.addChild(line1);
                    if (cases)
                        line1.addLine(transformedPoints[transformedPoints.length - i - 1], transformedPoints2[i]);
                    else {
                        // Otherwise point i of ring one joins point i + 4 of ring two, or i - 4
                        // near the end: with 10 points, i = 7 gives 11, which is out of range, so
                        // index 3 is used.
                        int step = 4;
                        int index = (((i + step) >= transformedPoints.length) ? (i - step) : (i + step));
                        line1.addLine(transformedPoints[i], transformedPoints2[index]);
                    }

                }
            }
            // In the two-curve case spBody is added even when it holds no connector lines.
            composite.addChild(spBody);

        }

        // An empty result is reported as null rather than as an empty path.
        if (composite.childCount() == 0) return null;
        return composite;
    }

    /**
     * Builds the shapes of buildContours as point arrays, one polygon or segment per array, using
     * the set transform; it returns null for a periodic single curve or an empty list, except that
     * a single curve on an edge-less surface returns the list even when empty.
     */
    @Override
    public ItemList<Vector3D[]> buildContourSets(CadObjectRecord obj, Dictionary2<Integer, CadObjectRecord> blocks, Transform2 worldTransform, Transform2 objectTransform, Surface2 surface, CadImageRenderer renderer, DrawContext context, QualityLevel options) {
        Body body = (Body) obj;
        if (surface.getCurves().size() > 2)
            return buildSurfaceContourSets(body, worldTransform, objectTransform, surface, renderer, options);
        ItemList<Vector3D[]> points = new ItemList<Vector3D[]>();


        // Vertices are transformed in their stored order, without an outline pass.
        Vector3D[] pts = collectSamplePointSets(worldTransform, objectTransform, surface, options);


        if (surface.getCurves().size() == 1) {
            EllipseCurve ec1 = (EllipseCurve) surface.getCurves().get_Item(0);
            if (ec1.isPeriodic())
                return null;
            double sub = HomogeneousPoint.distance(ec1.getCenter(), body.getPosition());
            if (sub > 0 && MathUtils.abs(body.getThickness()) > 0) {
                double xx = -(ec1.getCenter().getX() - body.getPosition().getX()) / sub;
                double yy = -(ec1.getCenter().getY() - body.getPosition().getY()) / sub;
                double zz = -(ec1.getCenter().getZ() - body.getPosition().getZ()) / sub;
                // The apex is the same mirrored centre as in buildContours, transformed for sets.
                Vector3D transformedPoint = PointTransformer.transformForSet(new HomogeneousPoint(ec1.getCenter().getX() + xx * 2 * sub, ec1.getCenter().getY() + yy * 2 * sub, ec1.getCenter().getZ() + zz * 2 * sub, 1), worldTransform, objectTransform, options);
                //filling
                HomogeneousPoint[] pntVal = CurveGeometry.sampleCurveSteps(
                        ec1.getRadius(), ec1.getRatio(), ec1.getCenter(),
                        ec1.getMajorVector(), ec1.getNormal(), ec1.getStartAngle(),
                        ec1.getEndAngle(), 360);
                Vector3D[] transformedPoints = new Vector3D[pntVal.length];
                for (int n = 0; n < pntVal.length; n++) {
                    transformedPoints[n] = PointTransformer.transformForSet(pntVal[n], worldTransform, objectTransform, options);
                }
                // Consecutive rim samples plus the apex form a fan of triangles: k samples give k
                // - 1 triangles, and the last sample does not wrap back to the first.
                for (int n = 0; n < transformedPoints.length - 1; n++) {
                    points.addItem(new Vector3D[]{transformedPoints[n], transformedPoints[n + 1], transformedPoint});
                }

            }
            if (pts == null) return points;
        }


        // A four-vertex surface adds nothing here, unlike buildContours, which draws two segments;
        // other vertex counts become one polygon.
        if (pts != null && pts.length != 4) {

            points.addItem(pts);
        }

        if (surface.getCurves().size() == 2) {
            EllipseCurve ec1 = (EllipseCurve) surface.getCurves().get_Item(0);
            EllipseCurve ec2 = (EllipseCurve) surface.getCurves().get_Item(1);
            EntityResolver ecpr = EntityRendererRegistry.getResolver(ec1);

            // Both curves go through ec1's resolver, and only the first array of each result is
            // used below.
            ItemList<Vector3D[]> pntAll = ecpr.resolveBoundingBoxes(ec1, null, worldTransform, objectTransform, surface, renderer, null, options);
            ItemList<Vector3D[]> pntAll2 = ecpr.resolveBoundingBoxes(ec2, null, worldTransform, objectTransform, surface, renderer, null, options);
            ItemList<Vector3D> bb = new ItemList<Vector3D>();
            // The band outline is ring one's points, then ring two's points after a reverse call
            // on that array, closed by repeating ring one's first point.
            bb.addRange(ArrayUtils.toList(pntAll.get_Item(0)));
            ArrayUtils.reverse(ArrayUtils.asArray(pntAll2.get_Item(0)));
            bb.addRange(ArrayUtils.toList(pntAll2.get_Item(0)));
            bb.addItem(pntAll.get_Item(0)[0]);
            points.addItem(bb.toArray(new Vector3D[0]));

            // Both rings are sampled at 9 steps and transformed under the same condition as in
            // buildContours.
            HomogeneousPoint[] pntVal = CurveGeometry.sampleCurveSteps(ec1.getRadius(), ec1.getRatio(), ec1.getCenter(), ec1.getMajorVector(), ec1.getNormal(), ec1.getStartAngle(), ec1.getEndAngle(), 9);
            HomogeneousPoint[] pntVal2 = CurveGeometry.sampleCurveSteps(ec2.getRadius(), ec2.getRatio(), ec2.getCenter(), ec2.getMajorVector(), ec2.getNormal(), ec2.getStartAngle(), ec2.getEndAngle(), 9);
            Vector3D[] transformedPoints = new Vector3D[pntVal.length];
            Vector3D[] transformedPoints2 = new Vector3D[pntVal2.length];
            if (surface.getEdges().size() == 0 || body.getIsolines() != null)
                for (int n = 0; n < MathUtils.min(pntVal.length, pntVal2.length); n++) {
                    transformedPoints[n] = PointTransformer.transformForSet(pntVal[n], worldTransform, objectTransform, options);
                    // Both rings are walked only up to the shorter of the two 9-step samplings.
                    transformedPoints2[n] = PointTransformer.transformForSet(pntVal2[n], worldTransform, objectTransform, options);
                }

            // On edge-less surfaces the band is tiled with four-point quads built from indices i
            // and i + 1 of both rings; ring two is indexed up to ring one's length, so it needs at
            // least as many points or the access fails.
            if (surface.getEdges().size() == 0)
            {
                for (int i = 0; i < pntAll.get_Item(0).length - 1; i++) {
                    Vector3D[] tri = {pntAll.get_Item(0)[i]
                            , pntAll2.get_Item(0)[i], pntAll2.get_Item(0)[i + 1], pntAll.get_Item(0)[i + 1]};
                    points.addItem(tri);
                }
            }
        }

        // An empty list is reported as null.
        if (points.size() == 0) return null;
        return points;
    }

    /**
     * Draws each non-periodic curve as a 360-step outline, then the vertex polygon or segments,
     * then, for two curves with isolines, U and V isolines between the first two collected rings;
     * it returns composite and never null.
     */
    public CompositePath buildSurfaceContours(Body body,
                                              Transform2 worldTransform,
                                              Transform2 objectTransform,
                                              Surface2 surface,
                                              CadImageRenderer renderer,
                                              QualityLevel options) {
        CompositePath composite = new CompositePath();
        ItemList<Vector3D[]> points = new ItemList<Vector3D[]>();


        // pts also drives the trimming of a single curve and decides which curves are marked
        // periodic.
        Vector3D[] pts = collectSamplePoints(worldTransform, objectTransform, surface, options);


        //borders filling
        Iterator iterator = surface.getCurves().iterator();
        // The iterator is disposed in finally when it implements Disposable, even if a cast or
        // sampling step throws.
        try {
            while (iterator.hasNext()) {
                EllipseCurve ec1 = (EllipseCurve) iterator.next();
                HomogeneousPoint[] pntVal = CurveGeometry.sampleCurveSteps(ec1.getRadius(), ec1.getRatio(), ec1.getCenter(), ec1.getMajorVector(), ec1.getNormal(), ec1.getStartAngle(), ec1.getEndAngle(), 360);
                Vector3D[] transformedPoints = new Vector3D[pntVal.length];
                for (int n = 0; n < pntVal.length; n++) {
                    transformedPoints[n] = PointTransformer.transformForPath(pntVal[n], worldTransform, objectTransform, options);
                }
                // Keep only the arc between the sample points that lie on the curve
                if (surface.getCurves().size() == 1 && pts != null) {
                    // il collects each ring index whose point lies within isNear of some vertex,
                    // so one vertex can match several neighbouring indices; at least two matches
                    // are needed, or get_Item fails.
                    ItemList<Integer> il = new ItemList<Integer>();
                    for (Vector3D p : pts)
                        for (int nn = 0; nn < transformedPoints.length; nn++) {
                            if (isNear(p, transformedPoints[nn]))
                                il.addItem(nn);
                        }
                    // The range ends are the last match modulo 360 and the smaller of the first
                    // and second-to-last matches, put in order; matches 10, 11, 200, 201 give 201
                    // and 10, swapped, so the 191 points from index 10 through 200 are kept.
                    int maxA = (il.get_Item(il.size() - 1) % 360);
                    int minA = MathUtils.min(il.get_Item(0), il.get_Item(il.size() - 2));
                    if (maxA > minA) {
                        int temp = maxA;
                        maxA = minA;
                        minA = temp;
                    }
                    Vector3D[] temp2 = new Vector3D[minA - maxA];
                    ArrayUtils.copy(transformedPoints, maxA, temp2, 0, minA - maxA);
                    transformedPoints = temp2;
                }
                // Every ring is kept in points, periodic or not, so the isolines below can read
                // the first two rings by position.
                points.addItem(transformedPoints);
                // Only non-periodic curves are drawn; when vertices exist the curve is then marked
                // periodic on the surface, so a later pass over the same surface skips it here and
                // in buildSurfaceContourSets, and buildContours returns null if it is the only
                // curve.
                if (!ec1.isPeriodic()) {
                    if (pts != null) {
                        ec1.setPeriodic(true);
                    }
                    Subpath primitive = fromPoints(transformedPoints);
                    composite.addChild(primitive);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }


        // Without vertices only the curve outlines are returned.
        if (pts == null) {
            return composite;

        } else if (pts.length == 4) {
            // Four vertices again give two segments, 0 to 3 and 1 to 2, while other counts give
            // one closed polygon.
            Subpath line = new Subpath();
            composite.addChild(line);
            line.addLine(pts[0], pts[3]);
            Subpath line1 = new Subpath();
            composite.addChild(line1);
            line1.addLine(pts[1], pts[2]);
        } else {
            Subpath primitive = fromPoints(pts);
            composite.addChild(primitive);
            primitive.setClosed(true);
        }


        if (surface.getCurves().size() == 2) {
            // Isolines need at least two collected rings; U lines join equal indices of the first
            // two rings.
            if (body.getIsolines() != null && points.size() > 1) {
                EllipseCurve ec1 = (EllipseCurve) surface.getCurves().get_Item(0);
                EllipseCurve ec2 = (EllipseCurve) surface.getCurves().get_Item(1);
                //Isolines
                if (body.getIsolines().getCountIsolinesU() != 0) {
                    // step is the first ring's length divided by countU, so a ring of 360 points
                    // with countU 4 gives step 90 and lines at 90, 180 and 270.
                    int step = points.get_Item(0).length / body.getIsolines().getCountIsolinesU();
                    for (int i = 0; i < body.getIsolines().getCountIsolinesU() - 1; i++) {
                        Subpath line1 = new Subpath();
                        composite.addChild(line1);
                        line1.addLine(points.get_Item(0)[(i + 1) * step], points.get_Item(1)[(i + 1) * step]);
                    }
                }

                // V isolines are built as in buildContours, interpolating from ec1 toward ec2 with
                // t below 1.
                for (int i = 0; i < body.getIsolines().getCountIsolinesV(); i++) {
                    float t = ((i * 1.0f) / (body.getIsolines().getCountIsolinesV()));
                    double xCenter = (ec1.getCenter().getX() + t * (ec2.getCenter().getX() - ec1.getCenter().getX()));
                    double yCenter = (ec1.getCenter().getY() + t * (ec2.getCenter().getY() - ec1.getCenter().getY()));
                    double zCenter = (ec1.getCenter().getZ() + t * (ec2.getCenter().getZ() - ec1.getCenter().getZ()));
                    EllipseCurve tempEllipse = new EllipseCurve();
                    tempEllipse.setRatio(1.0f);
                    tempEllipse.setCenter(new HomogeneousPoint(xCenter, yCenter, zCenter, 1.0));
                    tempEllipse.setStartAngle(ec1.getStartAngle());
                    tempEllipse.setEndAngle(ec1.getEndAngle());

                    tempEllipse.setRadius(ec1.getRadius() + (ec2.getRadius() - ec1.getRadius()) * t);

                    tempEllipse.setMajorAxis(new HomogeneousPoint(
                            ec1.getMajorAxis().getX() + t * (ec2.getMajorAxis().getX() - ec1.getMajorAxis().getX()),
                            ec1.getMajorAxis().getY() + t * (ec2.getMajorAxis().getY() - ec1.getMajorAxis().getY()),
                            ec1.getMajorAxis().getZ() + t * (ec2.getMajorAxis().getZ() - ec1.getMajorAxis().getZ()),
                            1.0
                    ));
                    tempEllipse.setNormal(ec1.getNormal());
                    HomogeneousPoint[] ppoint = CurveGeometry.sampleCurveSteps(tempEllipse.getRadius(), tempEllipse.getRatio(), tempEllipse.getCenter(), tempEllipse.getMajorVector(), tempEllipse.getNormal(), tempEllipse.getStartAngle(), tempEllipse.getEndAngle(), 360);

                    Vector3D[] transformedPointsSurface = new Vector3D[ppoint.length];

                    for (int i2 = 0; i2 < ppoint.length; i2++)
                        if (ppoint[i2] != null) {
                            transformedPointsSurface[i2] = PointTransformer.transformForPath(ppoint[i2], worldTransform, objectTransform, options);
                        }

                    Subpath primitive = fromPoints(transformedPointsSurface);
                    composite.addChild(primitive);

                }
            }
        }

        return composite;
    }

    /**
     * Set version of buildSurfaceContours: returns curve rings and vertex geometry as point arrays
     * and never null; unlike the path version, a periodic curve gives no ring and no isolines are
     * built.
     */
    public ItemList<Vector3D[]> buildSurfaceContourSets(Body body,
                                                        Transform2 worldTransform,
                                                        Transform2 objectTransform,
                                                        Surface2 surface,
                                                        CadImageRenderer renderer,
                                                        QualityLevel options) {

        ItemList<Vector3D[]> points = new ItemList<Vector3D[]>();


        // Vertices in stored order, or null when the surface has no edges.
        Vector3D[] pts = collectSamplePointSets(worldTransform, objectTransform, surface, options);


        //borders filling
        Iterator iterator = surface.getCurves().iterator();
        try {
            while (iterator.hasNext()) {
                EllipseCurve ec1 = (EllipseCurve) iterator.next();
                HomogeneousPoint[] pntVal = CurveGeometry.sampleCurveSteps(ec1.getRadius(), ec1.getRatio(), ec1.getCenter(), ec1.getMajorVector(), ec1.getNormal(), ec1.getStartAngle(), ec1.getEndAngle(), 360);
                Vector3D[] transformedPoints = new Vector3D[pntVal.length];
                for (int n = 0; n < pntVal.length; n++) {
                    transformedPoints[n] = PointTransformer.transformForSet(pntVal[n], worldTransform, objectTransform, options);
                }
                // Keep only the arc between the sample points that lie on the curve
                if (surface.getCurves().size() == 1 && pts != null) {
                    // Same trimming rule as in buildSurfaceContours, which also needs at least two
                    // matching indices.
                    ItemList<Integer> il = new ItemList<Integer>();
                    for (Vector3D p : pts)
                        for (int nn = 0; nn < transformedPoints.length; nn++) {
                            if (isNear(p, transformedPoints[nn]))
                                il.addItem(nn);
                        }
                    int maxA = (il.get_Item(il.size() - 1) % 360);
                    int minA = MathUtils.min(il.get_Item(0), il.get_Item(il.size() - 2));
                    if (maxA > minA) {
                        int temp = maxA;
                        maxA = minA;
                        minA = temp;
                    }
                    Vector3D[] temp2 = new Vector3D[minA - maxA];
                    ArrayUtils.copy(transformedPoints, maxA, temp2, 0, minA - maxA);
                    transformedPoints = temp2;
                }
                // A ring is kept only for a non-periodic curve, which is then marked periodic when
                // vertices exist, changing what later calls on the same surface produce.
                if (!ec1.isPeriodic()) {
                    if (pts != null) {
                        ec1.setPeriodic(true);
                    }

                    points.addItem(transformedPoints);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }


        // Without vertices only the rings are returned.
        if (pts == null) {
            return points;

        } else if (pts.length == 4) {
            // Four vertices become two two-point segments, 0 to 3 and 1 to 2; other counts become
            // one polygon.
            points.addItem(new Vector3D[]{pts[0], pts[3]});
            points.addItem(new Vector3D[]{pts[1], pts[2]});
        } else {
            points.addItem(pts);
        }

        return points;
    }

    /**
     * Returns null for an edge-less surface; otherwise transforms each vertex for path drawing and
     * returns what buildOutline makes of the untransformed and transformed lists.
     */
    protected Vector3D[] collectSamplePoints(Transform2 worldTransform, Transform2 objectTransform, Surface2 surface, QualityLevel options) {
        if (surface.getEdges().size() == 0) return null;
        ItemList<Vector3D> trPoints = new ItemList<Vector3D>();
        // pnts holds the untransformed vertices as affine points, index-aligned with trPoints.
        ItemList pnts = new ItemList<>();
        Iterator iterator = surface.getVertices().iterator();
        try {
            while (iterator.hasNext()) {
                Point2 p = (Point2) iterator.next();
                HomogeneousPoint hp = new HomogeneousPoint(p.getX(), p.getY(), p.getZ(), 1.0);
                pnts.addItem(hp.toAffine());
                trPoints.addItem(PointTransformer.transformForPath(hp, worldTransform, objectTransform, options));
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // A one-slot array acts as an out-parameter through which buildOutline can hand back an
        // index mapping.
        int[][] mapping = {null};
        Vector3D[] res = buildOutline(pnts, trPoints, true, mapping);
        int[] indexes = mapping[0];
        return res;
    }

    /**
     * Like collectSamplePoints, but uses the set transform and returns the vertices in iteration
     * order without buildOutline.
     */
    protected Vector3D[] collectSamplePointSets(Transform2 worldTransform, Transform2 objectTransform, Surface2 surface, QualityLevel options) {
        if (surface.getEdges().size() == 0) return null;
        ItemList<Vector3D> trPoints = new ItemList<Vector3D>();
        Iterator iterator = surface.getVertices().iterator();
        try {
            while (iterator.hasNext()) {
                Point2 p = (Point2) iterator.next();
                trPoints.addItem(PointTransformer.transformForSet(new HomogeneousPoint(p.getX(), p.getY(), p.getZ(), 1), worldTransform, objectTransform, options));
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return toVectorArray(trPoints);
    }

    // Points count as the same when they differ by less than 5 units on every axis
    private boolean isNear(Vector3D p1, Vector3D p2) {
        // Each axis is tested on its own with strict less-than, so the tolerance is a box, not a
        // sphere: (0,0,0) and (4.9,4.9,4.9) match though about 8.5 apart, while a difference of
        // exactly 5 on one axis does not.
        float distance = 5;
        return
                MathUtils.abs(p1.getX() - p2.getX()) < distance &&
                        MathUtils.abs(p1.getY() - p2.getY()) < distance &&
                        MathUtils.abs(p1.getZ() - p2.getZ()) < distance;
    }

}
