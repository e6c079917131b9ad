/*
 * Tessellates a STEP advanced face whose surface is a linear extrusion of a knotted B-spline
 * curve, and exposes the result as path elements or as per-triangle meshes. triangulateExtrusion
 * resolves the face, the extrusion and the swept curve through a chain of checked casts, then
 * transforms the curve's control points. It passes them, with the extrusion direction and length,
 * to BSplineEvaluator. Triangles with a vertex that reports isZero, or that fail isValidTriangle,
 * are dropped. Both public producers run the triangulation again on each call.
 */
package com.belvovio.comparison.internal.step.faces;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.c.a.cd.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.geometry.curves.BSplineEvaluator;
import com.belvovio.comparison.internal.geometry.curves.RangeUtil;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAdvancedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepBSplineCurveWithKnots;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceOfLinearExtrusion;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class LinearExtrusionTessellator extends FaceTessellator {
    /**
     * Each link in the cast chain falls back to null. A non-face item, a face on another surface
     * type, or an extrusion of any curve other than a knotted B-spline therefore all end in an
     * empty list.
     */
    private List<Vector3D[]> triangulateExtrusion(StepRepresentationItem item, Transform2 transform) {
        List<Vector3D[]> triangles = new ItemList<Vector3D[]>();

        StepAdvancedFace face = TypeUtils.is(item, StepAdvancedFace.class) ?
                TypeUtils.as(item, StepAdvancedFace.class) : null;
        StepSurfaceOfLinearExtrusion extrusion =
                null != face && TypeUtils.is(face.getPlane(),
                        StepSurfaceOfLinearExtrusion.class) ?
                        TypeUtils.as(face.getPlane(), StepSurfaceOfLinearExtrusion.class) : null;
        StepBSplineCurveWithKnots curve =
                null != extrusion && TypeUtils.is(extrusion.getSweptCurve(),
                        StepBSplineCurveWithKnots.class) ?
                        TypeUtils.as(extrusion.getSweptCurve(), StepBSplineCurveWithKnots.class) : null;

        // extrusion is non-null here, because curve can only be set when extrusion was found.
        if (null != curve) {
            List<Vector3D> points = toVertices(curve.getControlPointsList());

            // Points are transformed before evaluation, so the triangles come back in the
            // transformed space.
            for (int i = 0; i < points.size(); i++) {
                RangeUtil.applyTransform(points.get(i), transform);
            }

            // The axis direction components are copied into a new vector, and the sweep length
            // travels to the evaluator as a separate argument.
            Vector3D vector = new Vector3D(extrusion.getExtrusionAxis().getDirection().getX(),
                    extrusion.getExtrusionAxis().getDirection().getY(),
                    extrusion.getExtrusionAxis().getDirection().getZ());

            // The degree, the transformed control points, the knots with their multiplicities, the
            // direction and the length go to the evaluator, which returns candidate triangles
            // indexed 0 to 2.
            ItemList<Vector3D[]> surfaceTriangles = BSplineEvaluator.tessellateExtrusion(curve
                    .getDegree(), ItemList.fromJava(points), curve.getKnots(), curve.getKnotMultiplicities(), vector, extrusion.getExtrusionAxis().getLen());

            if (surfaceTriangles.size() > 0) {
                Iterator<Vector3D[]> iterator = surfaceTriangles.iterator();
                try {
                    while (iterator.hasNext()) {
                        Vector3D[] triangle = iterator.next();
                        // This is the same filter as in the surface tessellator: no vertex may
                        // report isZero, and isValidTriangle must accept the three vertices.
                        if (!triangle[0].isZero() && !triangle[1].isZero() && !triangle[2].isZero()) {
                            if (FaceTessellator.isValidTriangle(triangle[0], triangle[1], triangle[2])) {
                                triangles.add(triangle);
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        return triangles;
    }

    @Override
    public ItemList<StepItemType> getSupportedItemTypes() {
        ItemList<StepItemType> types = new ItemList<StepItemType>();
        // Registers the linear-extrusion surface type, which triangulateExtrusion reaches through
        // the plane of an advanced face.
        types.addItem(StepItemType.SurfaceOfLinearExtrusion);
        return types;
    }

    @Override
    public List<PathElement> createFaceModels(StepRepresentationItem item, StepModelRenderer modelRenderer, Transform2 transform) {
        // One Subpath collects every triangle and is created lazily, so a face with no triangles
        // gives an empty list.
        Subpath element = null;
        List<PathElement> list = new ItemList<PathElement>();

        Iterator<Vector3D[]> iterator = triangulateExtrusion(item, transform).iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D[] triangle = iterator.next();
                if (element == null) {
                    element = new Subpath();
                }

                // Wireframe mode adds each triangle as a polyline; every other mode adds it as a
                // curve element.
                if (modelRenderer.getRenderMode() == ShadingMode.Wireframe) {
                    element.addPolyLine(triangle);
                } else {
                    element.addCurve(triangle);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (element != null) {
            list.add(element);
        }

        return list;
    }

    @Override
    public List<Geometric> createMeshes(StepRepresentationItem item, Transform2 transform) {
        // Builds one enabled mesh per triangle, with three homogeneous-point entries in vertex
        // order and an empty values list; an empty triangulation returns an empty list.
        List<Geometric> meshes = new ItemList<Geometric>();

        Iterator<Vector3D[]> iterator = triangulateExtrusion(item, transform).iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D[] triangle = iterator.next();
                Settings mesh = new Settings();

                mesh.setEntries(new ItemList<>());
                mesh.setEnabled(true);
                mesh.setValues(new ItemList<>());
                for (Vector3D v : triangle) {
                    mesh.getEntries().addItem(new HomogeneousPoint(v));
                }
                meshes.add(mesh);
            }
        } finally {
            // The iterator is disposed when it supports disposal, including on an early exit
            // through an exception.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return meshes;
    }
}
