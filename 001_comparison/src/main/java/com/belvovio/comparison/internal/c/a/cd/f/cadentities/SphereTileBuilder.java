/*
 * Draws an ellipse curve record as one sampled polyline. The curve is marked periodic, then
 * sampled from its radius, ratio, center, major vector, normal and start and end angles, and each
 * sample is mapped through the caller's and parent transforms. resolveGraphics also appends every
 * transformed sample to the curve's pcurves list and wraps the points in one path.
 * resolveBoundingBoxes uses transformPointSimple instead and returns the samples as a single-entry
 * list without touching pcurves.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.vendor.libs.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.EllipseCurve;
import com.belvovio.comparison.internal.cad.brep.topology.Surface2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class SphereTileBuilder extends BaseContourBuilder {
    @Override
    public CompositePath resolveGraphics(CadObjectRecord en, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 parentTransform, Surface2 parentSurface, CadImageRenderer renderer, DimensionParams params, QualityLevel quality) {
        EllipseCurve curve = ((EllipseCurve) en);
        CompositePath path = new CompositePath();
        // This changes the shared record itself, so the periodic flag stays set after the call
        // returns.
        curve.setPeriodic(true);
        // The sample count argument is fixed at 360, and quality is not passed to the sampler.
        HomogeneousPoint[] points = CurveGeometry.sampleCurveSteps(curve.getCurveRadius(), curve.getRatio(), curve.getCurveCenter(), curve.getMajorVector(), curve.getNormal(), curve.getStartAngle(), curve.getEndAngle(), 360);
        Vector3D[] samples = new Vector3D[points.length];
        for (int i = 0; i < points.length; i++) {
            samples[i] = PointTransformer.transformPoint(points[i], transform, parentTransform, quality);
            // Nothing here clears pcurves first, so calling this twice on the same record leaves
            // every sample in the list twice.
            curve.getPcurves().addItem(samples[i]);
        }
        path.addPath(buildPath(samples));
        return path;
    }

    @Override
    public ItemList <Vector3D[]> resolveBoundingBoxes(CadObjectRecord en, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 parentTransform, Surface2 parentSurface, CadImageRenderer renderer, DimensionParams params, QualityLevel quality) {
        EllipseCurve curve = ((EllipseCurve) en);
        curve.setPeriodic(true);
        HomogeneousPoint[] points = CurveGeometry.sampleCurveSteps(curve.getCurveRadius(), curve.getRatio(), curve.getCurveCenter(), curve.getMajorVector(), curve.getNormal(), curve.getStartAngle(), curve.getEndAngle(), 360);
        Vector3D[] samples = new Vector3D[points.length];
        for (int i = 0; i < points.length; i++) {
            // The transformPointSimple variant is used only for bounds, so these points may differ
            // from the drawn ones.
            samples[i] = PointTransformer.transformPointSimple(points[i], transform, parentTransform, quality);
        }
        ItemList <Vector3D[]> list = new ItemList <Vector3D[]>();
        // All samples form one array, so the curve contributes a single bounding entry.
        list.addItem(samples);
        return list;
    }
}
