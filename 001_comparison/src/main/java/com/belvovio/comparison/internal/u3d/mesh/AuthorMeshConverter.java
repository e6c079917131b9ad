/*
 * Converts an author mesh model into one path shape per triangular face. The face's three position
 * indices pick the vertices, which are transformed in place by the given matrix. Depending on the
 * renderer's shading mode, the result is either a polygon outline or a shape built from the
 * points. No material index is assigned, so every polygon keeps the field's default of zero. Other
 * model types yield an empty list.
 */
package com.belvovio.comparison.internal.u3d.mesh;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.objects.TypeUtils;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.matrix.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.u3d.U3dImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dAuthorFace;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dAuthorMesh;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModel;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModelType;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public class AuthorMeshConverter extends MeshConverter {
    @Override
    public U3dModelType modelType() {
        return U3dModelType.U3dAuthorMeshModel;
    }

    @Override
    public List<MaterialPolygon> extractPolygons(U3dModel model, U3dImageRenderer renderer, Transform2 matrix) {
        List<MaterialPolygon> result = new ItemList<MaterialPolygon>();
        if (TypeUtils.isOfType(model, U3dAuthorMesh.class)) {
            U3dAuthorMesh mesh = (U3dAuthorMesh) model;
            Vector3D[] polygonPoints = new Vector3D[3];
            for (U3dAuthorFace face : mesh.faces) {
                // Polled once per face when the renderer has a render frame.
                if (renderer.getRenderFrame() != null) {
                    renderer.getRenderFrame().checkInterrupted();
                }
                // toPoint builds a new double-precision point, so the transform below never
                // changes the stored mesh positions.
                polygonPoints[0] = toPoint(mesh.positions[((int) face.A)].copy());
                polygonPoints[1] = toPoint(mesh.positions[((int) face.B)].copy());
                polygonPoints[2] = toPoint(mesh.positions[((int) face.C)].copy());
                for (Vector3D point : polygonPoints) {
                    applyTransform(point, matrix);
                }
                MaterialPolygon poly = new MaterialPolygon();
                // Wireframe mode yields a polygon path with the flag true; any other mode yields a
                // path built from the three points.
                poly.shape = (renderer.renderMode3 == ShadingMode.Wireframe) ? Subpath.fromPolygon(polygonPoints, true) : Subpath.fromPoints(polygonPoints);
                result.add(poly);
            }
        }
        return result;
    }
}
