/*
 * Imports a convex mesh in one of two ways, chosen by its convex-hull-of reference. With no
 * reference, the element's own vertices, extra data, items and sources are copied into a new Mesh.
 * That mesh is processed as an ordinary mesh node. With a "#id" reference, the geometry with that
 * id is looked up in the document's geometry library and its content element is processed instead.
 * No hull is computed here; in both modes the node's transform and bound material pass to the
 * child node, and the child's processor does the work.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaElementFinder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ConvexMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Geometry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryGeometries;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Mesh;

public class ConvexMeshConverter extends ElementImporter {
    @Override
    public void importWires(ElementNode node, ShapeGroup parent, ColladaExportContext context, Collada collada) {
        if (collada == null || collada.getItems() == null)
            return;

        if (node == null)
            return;

        // Wires are only added under a CadSettingsObject parent.
        if (!TypeUtils.isInstance(parent, CadSettingsObject.class))
            return;

        ConvexMesh convexMesh = TypeUtils.find(node.getElement(), ConvexMesh.class);
        // The item list must be present even when a hull reference is used and the items
        // themselves are not read.
        if (convexMesh == null || convexMesh.getItems() == null)
            return;

        // A null or empty reference selects the inline mesh path.
        if (StringUtils.isNullOrEmpty(convexMesh.getConvexHullOf())) {
            Mesh mesh = new Mesh();
            mesh.setVertices(convexMesh.getVertices());
            mesh.setExtra(convexMesh.getExtra());
            mesh.setItems(convexMesh.getItems());
            mesh.setSource(convexMesh.getSource());
            mesh.setVertices(convexMesh.getVertices());
            mesh.setVertices(convexMesh.getVertices());

            // Unlike the Brep path, the mesh node receives only the transform and the bound
            // material, with no curves or surfaces.
            ElementNode subNode = mesh.createNode(this.getTransform(node), this.getBindMaterial(node));
            if (subNode == null)
                return;

            ElementImporter subProcessor = subNode.createProcessor();
            if (subProcessor == null)
                return;

            // The mesh importer writes directly into the caller's parent.
            subProcessor.importWires(subNode, parent, context, collada);
        } else {
            // Only local references that start with '#' are followed; any other form adds nothing.
            if (!StringUtils.startsWith(convexMesh.getConvexHullOf(), "#"))
                return;

            // The '#' is trimmed off to get the bare id. For example, "#hull1" becomes "hull1".
            String id = StringUtils.trim(convexMesh.getConvexHullOf(), new char[] {'#'});
            // The lookup is limited to Geometry elements inside LibraryGeometries; an unknown id
            // ends the import silently.
            Geometry geometry = ColladaElementFinder.findElement(Geometry.class, LibraryGeometries.class, id, collada);
            if (geometry == null)
                return;

            if (geometry.getItem() == null)
                return;

            // The geometry's item must itself be a ColladaElement to be processed; otherwise
            // nothing is added.
            ColladaElement subElement = TypeUtils.find(geometry.getItem(), ColladaElement.class);
            if (subElement != null) {
                ElementNode subNode = subElement.createNode(this.getTransform(node), this.getBindMaterial(node));
                if (subNode == null)
                    return;

                ElementImporter subProcessor = subNode.createProcessor();
                if (subProcessor == null)
                    return;

                subProcessor.importWires(subNode, parent, context, collada);
            }
        }
    }

    @Override
    public boolean resolveEndpoints(ElementNode node, Collada collada, Vector3D[] ip_min, Vector3D[] ip_max) {
        // Cleared first so that every false return leaves the outputs null.
        ip_min[0] = null;
        ip_max[0] = null;

        if (collada == null || collada.getItems() == null)
            return false;

        if (node == null)
            return false;

        ConvexMesh convexMesh = TypeUtils.find(node.getElement(), ConvexMesh.class);
        if (convexMesh == null || convexMesh.getItems() == null)
            return false;

        if (StringUtils.isNullOrEmpty(convexMesh.getConvexHullOf())) {
            Mesh mesh = new Mesh();
            mesh.setVertices(convexMesh.getVertices());
            mesh.setExtra(convexMesh.getExtra());
            mesh.setItems(convexMesh.getItems());
            mesh.setSource(convexMesh.getSource());
            mesh.setVertices(convexMesh.getVertices());
            mesh.setVertices(convexMesh.getVertices());

            ElementNode subNode = mesh.createNode(this.getTransform(node), this.getBindMaterial(node));
            if (subNode == null)
                return false;

            ElementImporter subProcessor = subNode.createProcessor();
            if (subProcessor == null)
                return false;

            // On the inline path the bounds and the result come from the mesh importer.
            return subProcessor.resolveEndpoints(subNode, collada, ip_min, ip_max);
        } else {
            if (!StringUtils.startsWith(convexMesh.getConvexHullOf(), "#"))
                return false;

            String id = StringUtils.trim(convexMesh.getConvexHullOf(), new char[] {'#'});
            Geometry geometry = ColladaElementFinder.findElement(Geometry.class, LibraryGeometries.class, id, collada);
            if (geometry == null)
                return false;

            if (geometry.getItem() == null)
                return false;

            ColladaElement subElement = TypeUtils.find(geometry.getItem(), ColladaElement.class);
            if (subElement != null) {
                ElementNode subNode = subElement.createNode(this.getTransform(node), this.getBindMaterial(node));
                if (subNode == null)
                    return false;

                ElementImporter subProcessor = subNode.createProcessor();
                if (subProcessor == null)
                    return false;

                // On the reference path the bounds are those of the referenced geometry, with this
                // node's transform applied through the child node.
                return subProcessor.resolveEndpoints(subNode, collada, ip_min, ip_max);
            }
        }

        // Reached only when the referenced geometry's item is not a ColladaElement.
        return false;
    }
}
