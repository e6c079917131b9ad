/*
 * Samples a parabola section from a COLLADA element into a polyline. Both methods read the same
 * inputs from holders attached to the element: two three-value points from the primary and
 * secondary names, a two-value domain from the tertiary names, the focal value from the Parabola,
 * and an optional orientation type and transform. Both sample the curve the same way, with first
 * coordinate x*x/focal and second coordinate x, and then apply the transform. importWires adds the
 * samples to the group as one PolyLineSegment2, while resolveEndpoints reduces them to two end
 * points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.shaded.vendor.scene.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.scene.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.NameArraysHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.shaded.vendor.scene.impl.common.MarkerB;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.scene.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Parabola;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class ParabolaSectionBuilder extends ElementImporter {
    @Override
    public void importWires(ElementNode e, ShapeGroup Resulting, ColladaExportContext c, Collada coll) {
        // Nothing is added unless TypeUtils.isOfType reports the group as a Subpath; coll is only
        // null-checked here and is not read further.
        if (coll == null || coll.getItems() == null || e == null || !TypeUtils.isOfType(Resulting, Subpath.class)) {
            return;
        }

        NameArraysHolder mnh = (NameArraysHolder) TypeUtils.getHolder(e, NameArraysHolder.class);
        OrientationTypeHolder osh = (OrientationTypeHolder) TypeUtils.getHolder(e, OrientationTypeHolder.class);
        Parabola p = (Parabola) TypeUtils.getHolder(e.getElement(), Parabola.class);
        // The base transform is taken first and then passed through applyOrientations when an
        // orientation-origin holder is attached, so the sampled points receive both.
        Transform2 transf = getTransform(e);
        OrientsOriginHolder oo = (OrientsOriginHolder) TypeUtils.getHolder(e, OrientsOriginHolder.class);
        if (oo != null) {
            transf = ColladaGeometryUtils.applyOrientations(oo, transf);
        }

        if (mnh == null || mnh.getSecondaryNames() == null || mnh.getPrimaryNames() == null || mnh.getTertiaryNames() == null) {
            return;
        }

        // A focal value that MarkerB marks invalid, or one that is zero or negative, ends the
        // import; this also keeps the division by focal in the sampling loop away from zero.
        if (p == null || MarkerB.isInvalid(p.getFocal()) || p.getFocal() <= 0) {
            return;
        }

        // The tertiary names are length-checked here, since the domain is read from them below.
        if (mnh.getPrimaryNames().length < 3 || mnh.getSecondaryNames().length < 3 || mnh.getTertiaryNames().length < 2) {
            return;
        }

        // Each side is built by formatting three names into one space-separated string and parsing
        // doubles from it; if parsing yields fewer values than needed, the length check below
        // returns.
        double[] left = ValueParser.parseDoubles(StringUtils.title("{0} {1} {2}", new Object[]{mnh.getPrimaryNames()[0], mnh.getPrimaryNames()[1], mnh.getPrimaryNames()[2]}));
        double[] right = ValueParser.parseDoubles(StringUtils.title("{0} {1} {2}", new Object[]{mnh.getSecondaryNames()[0], mnh.getSecondaryNames()[1], mnh.getSecondaryNames()[2]}));
        // The domain is read from the first two tertiary names.
        double[] dom = ValueParser.parseDoubles(StringUtils.title("{0} {1}", new Object[]{mnh.getTertiaryNames()[0], mnh.getTertiaryNames()[1]}));
        if (left.length < 3 || right.length < 3 || dom.length < 2) {
            return;
        }

        // Double.MIN_VALUE is the smallest positive double, so each test passes only when the
        // difference is exactly zero; the import stops only when left and right match exactly in
        // all three components.
        if (MathUtils.abs(left[0] - right[0]) < Double.MIN_VALUE && MathUtils.abs(left[1] - right[1]) < Double.MIN_VALUE && MathUtils.abs(left[2] - right[2]) < Double.MIN_VALUE) {
            return;
        }

        int i = 0;
        double x = 0;

        // Without an orientation holder the curve is sampled forward; any type other than FORWARD
        // starts at dom[1] and steps backwards.
        OrientationTypes orderType = OrientationTypes.FORWARD;
        if (osh != null) {
            orderType = osh.getOrientationType();
        }

        // The count is raised to at least 10, whatever exponentOf returns for the domain width.
        int numPoints = TypeUtils.exponentOf(MathUtils.abs(dom[0] - dom[1])) + 1;
        if (numPoints < 10) {
            numPoints = 10;
        }

        // Worked example: dom = {0, 5} with 10 points gives a step of 0.5, so forward sampling
        // visits x = 0, 0.5, ..., 4.5; the loop takes exactly numPoints samples, so the last one
        // lies one step before the far end.
        double x_step = MathUtils.abs(dom[0] - dom[1]) / numPoints;
        if (orderType == OrientationTypes.FORWARD) {
            x = dom[0];
        } else {
            x = dom[1];
            x_step *= -1;
        }

        Vector3D[] points = new Vector3D[numPoints];

        for (i = 0; i < numPoints; i++) {
            // For focal 2 and x = 2 this gives y = 2, stored as the point (2, 2, 0): the squared
            // term goes in the first coordinate, x in the second, and z is always 0.
            double y = x * x / p.getFocal();
            points[i] = new Vector3D(y, x, 0);
            x += x_step;
        }

        // Transform all points
        if (transf != null) {
            for (i = 0; i < points.length; i++) {
                // Each point is wrapped in a HomogeneousPoint so the Transform2 can be applied,
                // then copied back into a new Vector3D.
                HomogeneousPoint hp = new HomogeneousPoint(points[i]);
                hp.transform(transf);
                points[i] = new Vector3D(hp.getX(), hp.getY(), hp.getZ());
            }
        }

        // The whole sample run becomes a single polyline child of the group.
        Resulting.addChild(new PolyLineSegment2(points));
    }

    @Override
    public boolean resolveEndpoints(ElementNode element, Collada coll, Vector3D[] pointA, Vector3D[] pointB) {
        // pointA and pointB act as one-element output slots; clearing them first means every false
        // return leaves both null.
        pointA[0] = null;
        pointB[0] = null;

        if (coll == null || coll.getItems() == null || element == null) {
            return false;
        }

        NameArraysHolder mnh = (NameArraysHolder) TypeUtils.getHolder(element, NameArraysHolder.class);
        OrientationTypeHolder osh = (OrientationTypeHolder) TypeUtils.getHolder(element, OrientationTypeHolder.class);
        Parabola p = (Parabola) TypeUtils.getHolder(element.getElement(), Parabola.class);
        Transform2 transf = getTransform(element);
        OrientsOriginHolder oo = (OrientsOriginHolder) TypeUtils.getHolder(element, OrientsOriginHolder.class);
        if (oo != null) {
            transf = ColladaGeometryUtils.applyOrientations(oo, transf);
        }

        if (mnh == null || mnh.getSecondaryNames() == null || mnh.getPrimaryNames() == null || mnh.getTertiaryNames() == null) {
            return false;
        }

        if (p == null || MarkerB.isInvalid(p.getFocal()) || p.getFocal() <= 0) {
            return false;
        }

        if (mnh.getPrimaryNames().length < 3 || mnh.getSecondaryNames().length < 3 || mnh.getTertiaryNames().length < 2) {
            return false;
        }

        // The parsing, equality test, point count and sampling below mirror importWires, so a
        // change to one must be made in both to keep the resolved end points on the drawn curve.
        double[] left = ValueParser.parseDoubles(StringUtils.title("{0} {1} {2}", new Object[]{mnh.getPrimaryNames()[0], mnh.getPrimaryNames()[1], mnh.getPrimaryNames()[2]}));
        double[] right = ValueParser.parseDoubles(StringUtils.title("{0} {1} {2}", new Object[]{mnh.getSecondaryNames()[0], mnh.getSecondaryNames()[1], mnh.getSecondaryNames()[2]}));
        double[] dom = ValueParser.parseDoubles(StringUtils.title("{0} {1}", new Object[]{mnh.getTertiaryNames()[0], mnh.getTertiaryNames()[1]}));
        if (left.length < 3 || right.length < 3 || dom.length < 2) {
            return false;
        }

        if (MathUtils.abs(left[0] - right[0]) < Double.MIN_VALUE && MathUtils.abs(left[1] - right[1]) < Double.MIN_VALUE && MathUtils.abs(left[2] - right[2]) < Double.MIN_VALUE) {
            return false;
        }

        int i = 0;
        double x = 0;

        OrientationTypes orderType = OrientationTypes.FORWARD;
        if (osh != null) {
            orderType = osh.getOrientationType();
        }

        int numPoints = TypeUtils.exponentOf(MathUtils.abs(dom[0] - dom[1])) + 1;
        if (numPoints < 10) {
            numPoints = 10;
        }

        double x_step = MathUtils.abs(dom[0] - dom[1]) / numPoints;
        if (orderType == OrientationTypes.FORWARD) {
            x = dom[0];
        } else {
            x = dom[1];
            x_step *= -1;
        }

        // Points stay HomogeneousPoint here because findEndPoints takes that type, and transform
        // updates each one without a copy.
        HomogeneousPoint[] points = new HomogeneousPoint[numPoints];

        for (i = 0; i < numPoints; i++) {
            double y = x * x / p.getFocal();
            points[i] = new HomogeneousPoint(y, x, 0);
            x += x_step;
        }

        // Transform all points
        if (transf != null) {
            for (i = 0; i < points.length; i++) {
                points[i].transform(transf);
            }
        }

        HomogeneousPoint xA = null, xB = null;
        HomogeneousPoint[] tmpXA = new HomogeneousPoint[] { xA };
        HomogeneousPoint[] tmpXB = new HomogeneousPoint[] { xB };
        // findEndPoints writes its results into the one-element arrays, which are then read back
        // into xA and xB.
        ColladaGeometryUtils.findEndPoints(points, tmpXA, tmpXB);
        xA = tmpXA[0];
        xB = tmpXB[0];
        // Results are copied out only when both end points were found; otherwise the cleared
        // outputs stay null and false is returned.
        if (xA != null && xB != null) {
            pointA[0] = new Vector3D(xA.getX(), xA.getY(), xA.getZ());
            pointB[0] = new Vector3D(xB.getX(), xB.getY(), xB.getZ());
            return true;
        }

        return false;
    }
}
