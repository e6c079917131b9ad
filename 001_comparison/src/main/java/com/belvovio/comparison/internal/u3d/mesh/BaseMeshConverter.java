/*
 * Converts a base mesh model into one path shape per face. Each face's three position indices are
 * resolved through the mesh's position list, and the points are transformed in place by the given
 * matrix. Each shape is tagged with the face's shading id as its material index. The shape kind
 * follows the renderer's shading mode, as for author meshes. Faces are walked with an explicit
 * iterator so it can be disposed when the loop ends, whether normally or by an exception. Models
 * that do not match give an empty list.
 */
package com.belvovio.comparison.internal.u3d.mesh;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.objects.TypeUtils;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.matrix.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.u3d.U3dImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dBaseMesh;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dFace;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModel;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModelType;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class BaseMeshConverter extends MeshConverter {
    @Override
    public U3dModelType modelType() {
        return U3dModelType.U3dBaseMeshModel;
    }

    @Override
    public List<MaterialPolygon> extractPolygons(U3dModel model, U3dImageRenderer renderer, Transform2 matrix) {
        List<MaterialPolygon> result = new ItemList<MaterialPolygon>();
        if (TypeUtils.isOfType(model, U3dBaseMesh.class)) {
            U3dBaseMesh mesh = (U3dBaseMesh) model;
            Vector3D[] polygonPoints = new Vector3D[3];
            // The iterator is held in a variable so the finally block below can release it.
            Iterator<U3dFace> it = mesh.getFaces().iterator();
            try {
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    U3dFace face = it.next();
                    if (renderer.getRenderFrame() != null) {
                        renderer.getRenderFrame().checkInterrupted();
                    }
                    // The position list is untyped, hence the cast to Vector3F; face.Positions
                    // holds the triangle's A, B and C indices.
                    polygonPoints[0] = toPoint(((Vector3F) mesh.getPositions().get_Item((int) face.Positions.A)).copy());
                    polygonPoints[1] = toPoint(((Vector3F) mesh.getPositions().get_Item((int) face.Positions.B)).copy());
                    polygonPoints[2] = toPoint(((Vector3F) mesh.getPositions().get_Item((int) face.Positions.C)).copy());
                    for (Vector3D point : polygonPoints) {
                        applyTransform(point, matrix);
                    }
                    MaterialPolygon poly = new MaterialPolygon();
                    // Wireframe gives a polygon path with flag true; other modes build a shape
                    // from the three points.
                    poly.shape = (renderer.renderMode3 == ShadingMode.Wireframe) ? Subpath.fromPolygon(polygonPoints, true) : Subpath.fromPoints(polygonPoints);
                    poly.materialIndex = face.ShadingId;
                    result.add(poly);
                }
            } finally {
                // Also runs when checkInterrupted or a position lookup throws, so a disposable
                // iterator is released on every exit.
                if (TypeUtils.isInstance(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }
        }
        return result;
    }
}
