/*
 * Turns a B-rep element into wires by handing it to the importer of its deepest available topology
 * level. It looks the Brep up on the node's element and registers its vertices, sources and
 * topology containers with the Collada document under their ids. It then picks one level from the
 * chain edges, wires, faces, shells, solids, builds a child node from it and delegates to that
 * node's own processor. Both entry points follow the same steps; importWires writes shapes into
 * the parent, while resolveEndpoints returns the delegate's bounds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Brep;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;

/**
 * Holds no state of its own, so one instance can serve any number of nodes; all context arrives
 * through the method arguments.
 */
public class BrepConverter extends ElementImporter {
    @Override
    public void importWires(ElementNode node, ShapeGroup parent, ColladaExportContext context, Collada collada) {
        // A missing document or item list ends the import with nothing added, since registration
        // below needs the document.
        if (collada == null || collada.getItems() == null)
            return;

        if (node == null)
            return;

        // Wires are only produced under a CadSettingsObject parent; any other group type is left
        // untouched.
        if (!TypeUtils.isInstance(parent, CadSettingsObject.class))
            return;

        Brep brep = TypeUtils.find(node.getElement(), Brep.class);
        if (brep == null)
            return;

        // Registration runs before delegation, so every registered element is already in the
        // document when the sub-processor runs.
        if (brep.getVertices() != null)
            collada.register(brep.getVertices().getId(), brep.getVertices());

        if (brep.getSource() != null) {
            for (Source source : brep.getSource())
                collada.register(source.getId(), source);
        }

        // Edges gate everything else: a Brep without edges registers only vertices and sources,
        // and produces no geometry.
        if (brep.getEdges() != null) {
            collada.register(brep.getEdges().getId(), brep.getEdges());

            ColladaElement subElement;

            // Each level is only looked at when the one before it exists. For example, with edges,
            // wires and faces present but no shells, faces is chosen and any solids are ignored.
            if (brep.getWires() != null) {
                collada.register(brep.getWires().getId(), brep.getWires());

                if (brep.getFaces() != null) {
                    collada.register(brep.getFaces().getId(), brep.getFaces());

                    if (brep.getShells() != null) {
                        collada.register(brep.getShells().getId(), brep.getShells());

                        // Solids are the only level used here without being registered first.
                        if (brep.getSolids() != null)
                            subElement = brep.getSolids();
                        else
                            subElement = brep.getShells();
                    } else
                        subElement = brep.getFaces();
                } else
                    subElement = brep.getWires();
            } else
                subElement = brep.getEdges();

            if (subElement == null)
                return;

            // The child node inherits this node's transform and bound material, and receives the
            // Brep's curves and surfaces, which the topology levels need to build their geometry.
            ElementNode subNode = subElement.createNode(this.getTransform(node), this.getBindMaterial(node), brep.getCurves(), brep.getSurfaces());
            if (subNode == null)
                return;

            ElementImporter subProcessor = subNode.createProcessor();
            if (subProcessor == null)
                return;

            // The same parent, context and document are passed on, so the chosen level adds its
            // shapes directly into the caller's group.
            subProcessor.importWires(subNode, parent, context, collada);
        }
    }

    @Override
    public boolean resolveEndpoints(ElementNode node, Collada collada, Vector3D[] ip_min, Vector3D[] ip_max) {
        // The one-element output arrays are cleared first, so every false return leaves them null.
        ip_min[0] = null;
        ip_max[0] = null;

        if (collada == null || collada.getItems() == null)
            return false;

        if (node == null)
            return false;

        Brep brep = TypeUtils.find(node.getElement(), Brep.class);
        if (brep == null)
            return false;

        if (brep.getVertices() != null)
            collada.register(brep.getVertices().getId(), brep.getVertices());

        if (brep.getSource() != null) {
            for (Source source : brep.getSource())
                collada.register(source.getId(), source);
        }


        // This method has no parent check, so bounds can be asked for outside a CadSettingsObject.
        if (brep.getEdges() != null) {
            collada.register(brep.getEdges().getId(), brep.getEdges());

            ColladaElement subElement;

            if (brep.getWires() != null) {
                collada.register(brep.getWires().getId(), brep.getWires());

                if (brep.getFaces() != null) {
                    collada.register(brep.getFaces().getId(), brep.getFaces());

                    if (brep.getShells() != null) {
                        collada.register(brep.getShells().getId(), brep.getShells());

                        if (brep.getSolids() != null)
                            subElement = brep.getSolids();
                        else
                            subElement = brep.getShells();
                    } else
                        subElement = brep.getFaces();
                } else
                    subElement = brep.getWires();
            } else
                subElement = brep.getEdges();

            if (subElement == null)
                return false;

            ElementNode subNode = subElement.createNode(this.getTransform(node), this.getBindMaterial(node), brep.getCurves(), brep.getSurfaces());
            if (subNode == null)
                return false;

            ElementImporter subProcessor = subNode.createProcessor();
            if (subProcessor == null)
                return false;

            // The result and the written bounds come entirely from the delegate at the chosen
            // level.
            return subProcessor.resolveEndpoints(subNode, collada, ip_min, ip_max);
        }

        // Reached when the Brep has no edges.
        return false;
    }
}
