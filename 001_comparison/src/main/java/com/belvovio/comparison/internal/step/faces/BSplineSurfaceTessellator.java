/*
 * Turns a STEP advanced face whose geometry is a knotted B-spline surface into triangles, and
 * hands them out either as path elements for drawing or as one mesh entry per triangle.
 * triangulateFace does the shared work. It finds the surface and its knot data, converts and
 * transforms the control-point grid, asks BSplineEvaluator for triangles and drops degenerate
 * ones. createFaceModels and createMeshes each call it afresh, so the face is tessellated again on
 * every call and nothing is kept between calls.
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
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepBSplineSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepBSplineSurfaceWithKnots;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class BSplineSurfaceTessellator extends FaceTessellator {
    /**
     * Returns an empty list, never null, in three cases: the item is not an advanced face, its
     * plane is neither supported form, or the surface or knot part is missing. Otherwise it
     * returns the filtered triangles as vertex arrays indexed 0 to 2.
     */
    private List<Vector3D[]> triangulateFace(StepRepresentationItem item, Transform2 transform) {
        ItemList<Vector3D[]> result = new ItemList<Vector3D[]>();
        if (TypeUtils.is(item, StepAdvancedFace.class)) {
            StepAdvancedFace face = (StepAdvancedFace) item;

            StepBSplineSurface surface = null;
            StepBSplineSurfaceWithKnots knots = null;

            // In the single-item form, one object supplies both the surface description and the
            // knot vectors.
            if (TypeUtils.is(face.getPlane(), StepBSplineSurfaceWithKnots.class)) {
                StepBSplineSurfaceWithKnots plane = (StepBSplineSurfaceWithKnots) face.getPlane();
                surface = plane.getStepBSplineSurface();
                knots = plane;
            } else if (TypeUtils.is(face.getPlane(), StepComplexItem.class)) {
                // A complex item carries the surface and its knot data as separate parts
                Iterator<StepRepresentationItem> iterator = ((StepComplexItem) face.getPlane()).getItems().iterator();
                try {
                    while (iterator.hasNext()) {
                        StepRepresentationItem temp = iterator.next();
                        // If the complex item holds several parts of the same type, the last one
                        // wins, because each match overwrites the earlier one.
                        if (temp.getItemType() == StepItemType.BSplineSurface) {
                            surface = (StepBSplineSurface) temp;
                        } else if (temp.getItemType() == StepItemType.BSplineSurfaceWithKnots) {
                            knots = (StepBSplineSurfaceWithKnots) temp;
                        }
                    }
                } finally {
                    // The iterator is disposed in finally, so it is released even when the loop
                    // exits through an exception.
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }

            // Both parts are required; a complex item with only one of them yields an empty list
            // rather than an error.
            if (surface == null || knots == null) {
                return result;
            }

            // Each array in this list is one row of the control-point grid, copied into new
            // vectors so the transform below works on copies rather than on the STEP points.
            List<Vector3D[]> patches = toVertexArrays(surface.getControlPoints());

            // Control points are passed through the transform before evaluation, so the triangles
            // produced below are already in the transformed space.
            for (int r = 0; r < patches.size(); r++) {
                for (int c = 0; c < patches.get(r).length; c++) {
                    RangeUtil.applyTransform(patches.get(r)[c], transform);
                }
            }

            // The degrees, the transformed grid and, for each direction, the knot values with
            // their multiplicities are passed straight to the evaluator.
            ItemList<Vector3D[]> triangles =
                    BSplineEvaluator.tessellateSurface(surface.getUDegree(), surface.getVDegree(),
                            ItemList.fromJava(patches),
                            knots.getUKnots(), knots.getUMultiplicities(), knots.getVKnots(), knots.getVMultiplicities());

            if (triangles.size() > 0) {
                Iterator<Vector3D[]> iterator = triangles.iterator();
                try {
                    while (iterator.hasNext()) {
                        Vector3D[] triangle = iterator.next();
                        // A triangle is kept only if none of its three vertices reports isZero and
                        // isValidTriangle accepts it; all other candidates are silently skipped.
                        if (!triangle[0].isZero() && !triangle[1].isZero() && !triangle[2].isZero()) {
                            if (FaceTessellator.isValidTriangle(triangle[0], triangle[1], triangle[2])) {
                                result.add(triangle);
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

        return result;
    }

    /**
     * A ComplexItem is accepted by type alone; one that lacks either B-spline part produces no
     * geometry.
     */
    @Override
    public ItemList<StepItemType> getSupportedItemTypes() {
        ItemList<StepItemType> types = new ItemList<StepItemType>();
        types.addItem(StepItemType.BSplineSurfaceWithKnots);
        types.addItem(StepItemType.ComplexItem);
        return types;
    }

    @Override
    public List<PathElement> createFaceModels(StepRepresentationItem item, StepModelRenderer modelRenderer, Transform2 transform) {
        List<PathElement> list = new ItemList<PathElement>();

        // All triangles go into one Subpath, created on the first triangle, so a face with no
        // triangles returns an empty list instead of a list holding an empty path.
        Subpath element = null;

        Iterator<Vector3D[]> iterator = triangulateFace(item, transform).iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D[] triangle = iterator.next();
                if (element == null) {
                    element = new Subpath();
                }

                // The render mode is read for each triangle: wireframe adds the three vertices as
                // a polyline, and any other mode adds them as a curve element.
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
        // Produces one enabled mesh per triangle. Its entries are the three vertices as
        // homogeneous points in triangle order, and its values list is left empty.
        List<Geometric> meshes = new ItemList<Geometric>();
        Iterator<Vector3D[]> iterator = triangulateFace(item, transform).iterator();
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
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return meshes;
    }
}
