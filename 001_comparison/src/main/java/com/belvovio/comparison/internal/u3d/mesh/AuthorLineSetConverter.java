/*
 * Converts an author line-set model into flat path shapes. Each entry in its line index list
 * becomes one open two-point segment, tagged with the material index stored for that line.
 * Endpoints are read from the shared positions array and widened to double precision. They are
 * then moved in place by the given matrix, through the inherited helpers, before the segment path
 * is built. Models of any other type produce an empty list.
 */
package com.belvovio.comparison.internal.u3d.mesh;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.objects.TypeUtils;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.matrix.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.u3d.U3dImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dAuthorLineSet;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dLineIndices;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModel;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModelType;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public class AuthorLineSetConverter extends MeshConverter {
    @Override
    public U3dModelType modelType() {
        return U3dModelType.U3dAuthorLineSetModel;
    }

    @Override
    public List<MaterialPolygon> extractPolygons(U3dModel model, U3dImageRenderer renderer, Transform2 matrix) {
        U3dLineIndices currentLine;
        List<MaterialPolygon> result = new ItemList<MaterialPolygon>();
        if (TypeUtils.isOfType(model, U3dAuthorLineSet.class)) {
            U3dAuthorLineSet lineSet = (U3dAuthorLineSet) model;
            // Reused for every line; both slots are refilled before each segment is built.
            Vector3D[] polygonPoints = new Vector3D[2];
            // MaterialsLines is read with the same index i, so it must hold at least as many
            // entries as PositionLines.
            for (int i = 0; i < lineSet.PositionLines.length; i++) {
                // Polled once per line, and only when the renderer has a render frame.
                if (renderer.getRenderFrame() != null) {
                    renderer.getRenderFrame().checkInterrupted();
                }
                currentLine = lineSet.PositionLines[i].Clone();
                // A and B index into Positions; for example, A=0 and B=3 join Positions[0] and
                // Positions[3].
                polygonPoints[0] = toPoint(lineSet.Positions[((int) currentLine.A)].copy());
                polygonPoints[1] = toPoint(lineSet.Positions[((int) currentLine.B)].copy());
                for (Vector3D point : polygonPoints) {
                    applyTransform(point, matrix);
                }
                MaterialPolygon poly = new MaterialPolygon();
                // The flag is false here, while the mesh converters pass true in wireframe mode.
                poly.shape = Subpath.fromPolygon(polygonPoints, false);
                poly.materialIndex = lineSet.MaterialsLines[i];
                result.add(poly);
            }
        }
        return result;
    }
}
