/*
 * Imports a COLLADA mesh by delegating to its child primitives. Both methods first register the
 * mesh's vertices element and its sources in the document under their ids. Each child element is
 * then wrapped in a node that carries this node's transform and bound material, and that node
 * supplies the importer the call is forwarded to. importWires lets every child add paths to the
 * same group. resolveEndpoints merges the children's corner pairs into a single pair.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Mesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;

public class MeshGeometryConverter extends ElementImporter
{
    public MeshGeometryConverter() {
    }

    @Override
    public void importWires(ElementNode node, ShapeGroup lb, ColladaExportContext transform, Collada colladaDocument) {
        // Same guard as the primitive importers: a target that is not a CadSettingsObject, or a
        // null node or document, skips the mesh.
        if (colladaDocument == null || colladaDocument.getItems() == null || node == null || TypeUtils.isInstanceOf(lb, CadSettingsObject.class) == false) {
            return;
        }
        Mesh mesh = TypeUtils.asType(node.getElement(), Mesh.class);
        if (mesh == null || mesh.getItems() == null) {
            return;
        }
        // Register vertices and sources so the child primitives can look them up by id.
        if (mesh.getVertices() != null) {
            // Registration has to happen before the loop below, because the children look up their
            // vertex sources in the document during their own calls.
            colladaDocument.registerElement(mesh.getVertices().getId(), mesh.getVertices());
        }
        if (mesh.getSource() != null) {
            for (Source source : mesh.getSource()) {
                colladaDocument.registerElement(source.getId(), source);
            }
        }
        // Items that are not COLLADA elements, or that yield no node or no importer, are skipped
        // without stopping the loop.
        for (Object item : mesh.getItems()) {
            ColladaElement child = TypeUtils.asType(item, ColladaElement.class);
            if (child == null) {
                continue;
            }
            // The transform and material come from the mesh node, so each child is placed and
            // bound the way its parent is.
            ElementNode childNode = child.createNode(getTransform(node), getBindMaterial(node));
            if (childNode == null) {
                continue;
            }
            ElementImporter childConverter = childNode.createProcessor();
            if (childConverter != null) {
                // The context is passed through unchanged, so nested importers share it.
                childConverter.importWires(childNode, lb, transform, colladaDocument);
            }
        }
    }

    @Override
    public boolean resolveEndpoints(ElementNode node, Collada colladaDocument, Vector3D[] outputStart, Vector3D[] outputEnd) {
        outputStart[0] = null;
        outputEnd[0] = null;
        if (colladaDocument == null || colladaDocument.getItems() == null || node == null) {
            return false;
        }
        Mesh mesh = TypeUtils.asType(node.getElement(), Mesh.class);
        if (mesh == null || mesh.getItems() == null) {
            return false;
        }
        // Registration is repeated here so this method does not depend on importWires having run
        // first.
        if (mesh.getVertices() != null) {
            colladaDocument.registerElement(mesh.getVertices().getId(), mesh.getVertices());
        }
        if (mesh.getSource() != null) {
            for (Source source : mesh.getSource()) {
                colladaDocument.registerElement(source.getId(), source);
            }
        }
        for (Object item : mesh.getItems()) {
            ColladaElement child = TypeUtils.asType(item, ColladaElement.class);
            if (child == null) {
                continue;
            }
            ElementNode childNode = child.createNode(getTransform(node), getBindMaterial(node));
            if (childNode == null) {
                continue;
            }
            ElementImporter childConverter = childNode.createProcessor();
            if (childConverter == null) {
                continue;
            }
            Vector3D[] refchildStart = new Vector3D[1];
            Vector3D[] refchildEnd = new Vector3D[1];
            // A child that reports failure is skipped along with its outputs, so one bad primitive
            // does not void the whole mesh.
            boolean tempVar = childConverter.resolveEndpoints(childNode, colladaDocument, refchildStart, refchildEnd);
            Vector3D childStart = refchildStart[0];
            Vector3D childEnd = refchildEnd[0];
            if (tempVar == false) {
                continue;
            }
            // The first successful child sets both outputs directly.
            if (outputStart[0] == null && outputEnd[0] == null) {
                outputStart[0] = childStart;
                outputEnd[0] = childEnd;
            }
            else {
                // Merge the bounds found so far with the child's bounds.
                HomogeneousPoint[] tempOut_msg = new HomogeneousPoint[1];
                HomogeneousPoint[] tempOut_lsg = new HomogeneousPoint[1];
                // Later children send four points to getExtents: the current pair and the child's
                // pair. Its two results replace the current pair.
                ColladaGeometryUtils.getExtents(new HomogeneousPoint[]{new HomogeneousPoint(outputStart[0]),
                        new HomogeneousPoint(outputEnd[0]),
                        new HomogeneousPoint(childStart),
                        new HomogeneousPoint(childEnd)}, tempOut_msg, tempOut_lsg);
                HomogeneousPoint msg = tempOut_msg[0];
                HomogeneousPoint lsg = tempOut_lsg[0];
                outputStart[0] = new Vector3D(msg.getX(), msg.getY(), msg.getZ());
                outputEnd[0] = new Vector3D(lsg.getX(), lsg.getY(), lsg.getZ());
            }
        }
        // True only if some child filled both outputs. When no child succeeds, both stay at the
        // nulls set at the start.
        return outputStart[0] != null && outputEnd[0] != null;
    }
}
