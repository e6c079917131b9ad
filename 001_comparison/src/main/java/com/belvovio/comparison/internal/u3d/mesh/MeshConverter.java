/*
 * Serves as the base for converters that turn one kind of U3D model into material-tagged path
 * shapes. Each subclass reports the model type it handles and implements extraction, using the
 * shared helpers to widen float positions to double points and transform them in place.
 * loadMaterialColors resolves per-material colors for a node. It walks the image's mesh
 * description, node shader list, shader-to-material map and material table, and returns a map
 * keyed by material index, or null when no materials are declared.
 */
package com.belvovio.comparison.internal.u3d.mesh;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.drawing.Color2;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.objects.TypeUtils;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.matrix.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.u3d.U3dImageRenderer;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.scene.Vertex;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.U3dImage;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dAuthorMeshDescription;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModel;
import com.belvovio.comparison.internal.lib.vendor.imaging.fileformats.u3d.elements.U3dModelType;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public abstract class MeshConverter {
    /**
     * Channels are floats scaled by 255 before conversion; for example, a red of 1.0 becomes 255.0
     * and 0.5 becomes 127.5. Alpha is passed first, then red, green and blue.
     */
    private static Color2 toColor(Vertex u3dVertex) {
        return new Color2(TypeUtils.toColorComponent((u3dVertex.getAlpha() * 255.0f)), TypeUtils.toColorComponent((u3dVertex.getRed() * 255.0f)), TypeUtils.toColorComponent((u3dVertex.getGreen() * 255.0f)), TypeUtils.toColorComponent((u3dVertex.getBlue() * 255.0f)));
    }

    protected final Vector3D toPoint(Vector3F vec) {
        return new Vector3D(vec.coordX, vec.coordY, vec.coordZ);
    }

    /**
     * Changes the given point in place. The point is passed as the homogeneous vector (x, y, z,
     * 1), so terms in the fourth column act as translation. The fourth output is dropped without
     * dividing by it.
     */
    protected final void applyTransform(Vector3D point, Transform2 matrix) {
        double[] trans = matrix.transform(new double[]{point.getX(), point.getY(), point.getZ(), 1.0d});
        point.setX(trans[0]);
        point.setY(trans[1]);
        point.setZ(trans[2]);
    }

    public abstract U3dModelType modelType();

    public abstract List<MaterialPolygon> extractPolygons(U3dModel model, U3dImageRenderer renderer, Transform2 matrix);

    /**
     * Returns null rather than an empty map when mesh resources are absent, no description matches
     * resourceRef, or zero materials are declared.
     */
    public final Dictionary2<Long, Color2> loadMaterialColors(U3dImage image, String nodeName, String resourceRef) {
        boolean mdlDeclared = false;
        U3dAuthorMeshDescription meshDescription = null;
        ItemList<String> shadingIds = null;
        String shadId = null;
        Vertex uvDecl = null;
        // single-element arrays serve as out parameters for tryGetValue
        U3dAuthorMeshDescription[] refMeshDesc = new U3dAuthorMeshDescription[]{null};
        // NumMaterials is an unsigned 32-bit count
        if (((image.getMeshResources() != null) && image.getMeshResources().meshDescriptions.tryGetValue(resourceRef, refMeshDesc)) && ((refMeshDesc[0].NumMaterials & 4294967295L) > 0L)) {
            mdlDeclared = true;
        }
        meshDescription = refMeshDesc[0];
        Dictionary2<Long, Color2> result = null;
        if (mdlDeclared) {
            result = new Dictionary2<Long, Color2>();
            // i is compared as unsigned 32-bit against NumMaterials, so it visits 0 through
            // NumMaterials-1.
            for (long i = 0; (i & 4294967295L) < (meshDescription.NumMaterials & 4294967295L); i++) {
                uvDecl = new Vertex();
                shadingIds = null;
                shadId = null;
                ItemList[] refshadiList = new ItemList[]{shadingIds};
                String[] refShadId = new String[]{shadId};
                Vertex[] refUvDecl = new Vertex[]{uvDecl};
                // A color is found only if the node has a shader list longer than i. The ith
                // shader id is then mapped through the shader-to-material table to a material;
                // failing that, it is looked up directly as a material name. For example, with
                // NumMaterials 3 and a node list of two shader ids, index 2 gets no entry.
                boolean isGroupShad = (image.getShading().getNodeShaders().tryGetValue(nodeName, refshadiList) && ((i & 4294967295L) < (refshadiList[0].size()))) && ((((Dictionary2) image.getShading().getShaderMaterials()).tryGetValue(refshadiList[0].get_Item((int) i), refShadId) && image.getShading().getMaterials().tryGetValue(refShadId[0], refUvDecl)) || ((Dictionary2) image.getShading().getMaterials()).tryGetValue(refshadiList[0].get_Item((int) i), refUvDecl));
                shadingIds = refshadiList[0];
                shadId = refShadId[0];
                refUvDecl[0].copyTo(uvDecl);
                if (isGroupShad) {
                    // Keys are the material indices i, so an unresolved material leaves a gap
                    // rather than shifting later ones.
                    result.addItem(i, toColor(uvDecl.getColor()));
                }
            }
        }
        return result;
    }
}
