/*
 * Turns DGN arc-based elements into polyline paths. The arc is sampled in 3D around its origin,
 * oriented by the element's quaternion rotation, and each sample is mapped through the renderer's
 * transform. The result either widens the renderer's bounds or becomes a styled path. Ellipse
 * elements also get a fresh matrix that is rotated about their origin.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.KeyKind;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.dgnexport.DgnPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.eX.DgnElementConverter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.internal.points.PointTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnArcBasedElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnEllipseElement;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;

public class DgnArcConverter extends DgnElementConverter {

    @Override
    public ItemList<Integer> getElementTypes() {
        // Two element type codes are registered, 0x10 and 0x0f. Any element routed here must be a
        // DgnArcBasedElement, because convert casts to it without checking.
        ItemList<Integer> types = new ItemList<Integer>();
        types.addItem(0x10);
        types.addItem(0x0f);
        return types;
    }

    @Override
    public CompositePath convert(DgnDrawableEntityBase element, DgnPageRenderer renderer, boolean calculateBoundsOnly) {
        DgnArcBasedElement arcBasedElement = (DgnArcBasedElement) element;
        ItemList<Vector3D> arcPoints = buildArcPoints(arcBasedElement, renderer);

        // Fewer than two samples cannot form a segment, so nothing is measured or drawn.
        if (arcPoints == null || arcPoints.size() < 2)
            return null;

        // In bounds-only mode the samples only extend the renderer's bounds and no path is built.
        // Callers get null here, just as in the degenerate case above.
        if (calculateBoundsOnly) {
            renderer.extendBounds(arcPoints);
            return null;
        } else {
            CompositePath compositePath = CompositePath.fromPoints((Vector3D[]) arcPoints.toArray(new Vector3D[0]), false);
            applyElementStyle(compositePath, renderer, arcBasedElement);

            // Only ellipse elements reach this step. The path's matrix is replaced with a new one
            // before rotating, so the rotation by the element's angle is the only transform on it.
            // The rotation is prepended about the origin's X and Y.
            if (TypeUtils.isInstance(arcBasedElement, DgnEllipseElement.class)) {
                compositePath.setMatrix(new Matrix2());
                compositePath.getTransform().rotate((float) arcBasedElement.getRotation(),
                        new Vector3D(
                                arcBasedElement.getOrigin().getX(),
                                arcBasedElement.getOrigin().getY()),
                        KeyKind.Prepend);
            }
            return compositePath;
        }
    }

    /**
     * Returns the sampled arc points in renderer space. It never returns null, although the list
     * may be short.
     */
    private ItemList<Vector3D> buildArcPoints(DgnArcBasedElement element, DgnPageRenderer renderer) {
        // Z axis is used as the plane normal, and X axis is used to get the starting point.
        DgnPoint xAxisTransformed = PointTransforms.transformPoint(
                new DgnPoint(1, 0, 0),
                element.getQuaternionRotations().getRotationMatrix());
        DgnPoint zAxisTransformed = PointTransforms.transformPoint(
                new DgnPoint(0, 0, 1),
                element.getQuaternionRotations().getRotationMatrix());
        DgnPoint center = new DgnPoint(
                element.getOrigin().getX(),
                element.getOrigin().getY(),
                element.getOrigin().getZ());

        // The primary and secondary axes are passed as the first two curve parameters, with the
        // transformed X axis as the basis and the transformed Z axis as the normal. The start
        // angle is the quaternion angle offset plus the start angle plus the rotation. For
        // example, offset 10, start 30 and rotation 15 give 55. Sampling uses QualityLevel.High.
        HomogeneousPoint[] points = CurveGeometry.sampleCurveWithBasis(
                (float) element.getPrimaryAxis(),
                (float) element.getSecondaryAxis(),
                new HomogeneousPoint(center.getX(), center.getY(), center.getZ(), 1),
                new HomogeneousPoint(xAxisTransformed.getX(), xAxisTransformed.getY(), xAxisTransformed.getZ(), 1),
                new HomogeneousPoint(zAxisTransformed.getX(), zAxisTransformed.getY(), zAxisTransformed.getZ(), 1),
                (float) element.getSweepAngle(),
                element.getQuaternionRotations().getAngleOffset() + (float) (element.getStartAngle() + element.getRotation()),
                0f,
                QualityLevel.High);

        ItemList<Vector3D> res = new ItemList<Vector3D>();
        // The renderer transform is computed once per call and applied to each sample in place,
        // before the sample is copied into a Vector3D.
        Transform2 transform = createTransform(renderer);
        for (HomogeneousPoint point : points) {
            point.transform(transform);

            res.addItem(new Vector3D(point.getX(), point.getY(), point.getZ()));
        }

        return res;
    }
}
