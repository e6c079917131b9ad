/*
 * Builds a single straight segment from a node's NameArraysHolder. The first three primary entries
 * give the start point and the first three secondary entries give the end point. An
 * OrientationTypeHolder on the node decides whether the segment runs start to end (FORWARD) or
 * reversed; FORWARD is the default when no holder is found. importWires appends that two-point
 * polyline to a Subpath destination. resolveEndpoints returns the bounds of the same two points
 * through one-element output arrays, and no node transform is applied.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.properties.NameArraysHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.bundled.graphics.threed.core.runtime.ObjectHelper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.bundled.graphics.threed.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class SegmentConverter extends ElementImporter {
    @Override
    public void importWires(ElementNode source, ShapeGroup destination, ColladaExportContext context, Collada document) {
        // The destination must be accepted by containsInstance as a Subpath, because the polyline
        // is added to it directly, with no wrapping path.
        if (document == null || document.getItems() == null || source == null || !ObjectHelper.containsInstance(destination, Subpath.class)) {
            return;
        }
        NameArraysHolder points = ObjectHelper.findInstance(source, NameArraysHolder.class);
        OrientationTypeHolder orientationHolder = ObjectHelper.findInstance(source, OrientationTypeHolder.class);
        // Each name array needs at least three entries, one per coordinate; extra entries are
        // ignored.
        if (points == null || points.getSecondaryNames() == null || points.getPrimaryNames() == null || points.getPrimaryNames().length < 3 || points.getSecondaryNames().length < 3) {
            return;
        }
        // The three entries are joined with spaces into one string and parsed as a whole; for
        // example "1.5", "0" and "2" become 1.5, 0, 2.
        double[] floatArrayStart = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{points.getPrimaryNames()[0], points.getPrimaryNames()[1], points.getPrimaryNames()[2]}));
        double[] floatArrayEnd = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{points.getSecondaryNames()[0], points.getSecondaryNames()[1], points.getSecondaryNames()[2]}));
        // Fewer than three parsed values means the entries did not yield a full coordinate, so no
        // segment is added.
        if (floatArrayStart.length < 3 || floatArrayEnd.length < 3) {
            return;
        }
        OrientationTypes orientation = OrientationTypes.FORWARD;
        if (orientationHolder != null) {
            orientation = orientationHolder.getOrientationType();
        }
        // Any orientation other than FORWARD swaps the endpoints, so the polyline runs from the
        // end point to the start point.
        if (orientation == OrientationTypes.FORWARD) {
            destination.addChild(new PolyLineSegment2(new Vector3D[]{new Vector3D(floatArrayStart[0], floatArrayStart[1], floatArrayStart[2]), new Vector3D(floatArrayEnd[0], floatArrayEnd[1], floatArrayEnd[2])}));
        } else {
            destination.addChild(new PolyLineSegment2(new Vector3D[]{new Vector3D(floatArrayEnd[0], floatArrayEnd[1], floatArrayEnd[2]), new Vector3D(floatArrayStart[0], floatArrayStart[1], floatArrayStart[2])}));
        }
    }

    @Override
    public boolean resolveEndpoints(ElementNode source, Collada document, Vector3D[] vector3DArr, Vector3D[] vector3DArr2) {
        // Clearing both outputs first means every false return leaves them null.
        vector3DArr[0] = null;
        vector3DArr2[0] = null;
        if (document == null || document.getItems() == null || source == null) {
            return false;
        }
        NameArraysHolder points = ObjectHelper.findInstance(source, NameArraysHolder.class);
        OrientationTypeHolder orientation = ObjectHelper.findInstance(source, OrientationTypeHolder.class);
        if (points == null || points.getSecondaryNames() == null || points.getPrimaryNames() == null || points.getPrimaryNames().length < 3 || points.getSecondaryNames().length < 3) {
            return false;
        }
        double[] floatArrayStart = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{points.getPrimaryNames()[0], points.getPrimaryNames()[1], points.getPrimaryNames()[2]}));
        double[] floatArrayEnd = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{points.getSecondaryNames()[0], points.getSecondaryNames()[1], points.getSecondaryNames()[2]}));
        if (floatArrayStart.length < 3 || floatArrayEnd.length < 3) {
            return false;
        }
        OrientationTypes orientationType = OrientationTypes.FORWARD;
        if (orientation != null) {
            orientationType = orientation.getOrientationType();
        }
        // Both points are ordered by the same orientation rule as importWires before they are
        // passed to computeBounds.
        HomogeneousPoint[] pointsInOneList = orientationType == OrientationTypes.FORWARD ? new HomogeneousPoint[]{new HomogeneousPoint(floatArrayStart[0], floatArrayStart[1], floatArrayStart[2]), new HomogeneousPoint(floatArrayEnd[0], floatArrayEnd[1], floatArrayEnd[2])} : new HomogeneousPoint[]{new HomogeneousPoint(floatArrayEnd[0], floatArrayEnd[1], floatArrayEnd[2]), new HomogeneousPoint(floatArrayStart[0], floatArrayStart[1], floatArrayStart[2])};
        HomogeneousPoint min = null;
        HomogeneousPoint max = null;
        HomogeneousPoint[] minArray = {min};
        HomogeneousPoint[] maxArray = {max};
        // computeBounds writes its minimum and maximum into the first slot of these one-element
        // arrays.
        ColladaGeometryUtils.computeBounds(pointsInOneList, minArray, maxArray);
        HomogeneousPoint min2 = minArray[0];
        HomogeneousPoint max2 = maxArray[0];
        // Unfilled bounds are treated as failure, and the outputs stay null.
        if (min2 == null || max2 == null) {
            return false;
        }
        vector3DArr[0] = new Vector3D(min2.getX(), min2.getY(), min2.getZ());
        vector3DArr2[0] = new Vector3D(max2.getX(), max2.getY(), max2.getZ());
        return true;
    }
}
