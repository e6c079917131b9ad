/*
 * Converts a mesh given as lists of vertices, faces, edges and edge creases into one CAD mesh
 * entity, colored from the inherited style. getEntities picks the stroke color first and falls
 * back to the fill color. It copies each list into the new mesh together with its count. When
 * neither color has a nonzero value it returns an empty list. All four lists must be set before
 * getEntities runs, because each is sized and passed on directly.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocumentLoader;
import com.belvovio.comparison.internal.c.a.cd.f.styles.ShapeColor;
import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;
import com.belvovio.comparison.internal.collections3.ItemList;

public class MeshEntity extends ContentSource implements CadDocumentLoader {
    private ItemList<Cad3DPoint> vertices;
    private ItemList<Integer> faces;
    /**
     * Read as index pairs: getEntities sets the edge count to half this list's size, so six
     * entries give three edges.
     */
    private ItemList<Integer> edges;
    private ItemList<Double> edgeCreases;

    public final ItemList<Cad3DPoint> getVertices() {
        return vertices;
    }

    public final void setVertices(ItemList<Cad3DPoint> value) {
        vertices = value;
    }

    public final ItemList<Integer> getFaces() {
        return faces;
    }

    public final void setFaces(ItemList<Integer> value) {
        faces = value;
    }

    public final ItemList<Integer> getEdges() {
        return edges;
    }

    public final void setEdges(ItemList<Integer> value) {
        edges = value;
    }

    public final ItemList<Double> getEdgeCreases() {
        return edgeCreases;
    }

    public final void setEdgeCreases(ItemList<Double> value) {
        edgeCreases = value;
    }



    @Override
    public int getCount() {
        // Counts the one mesh that getEntities yields when a color is found; the count stays 1
        // even when the returned list is empty.
        return 1;
    }



    @Override
    public ItemList<CadEntityBase> getEntities(CadFormat cadFormat) {
        ShapeColor color = null;

        // A color value of 0 counts as no color, so a zero-valued stroke hands the choice to the
        // fill; with both zero or absent, nothing is emitted.
        if (getStyle().getStroke() != null && getStyle().getStroke().getColor().getValue() != 0) {
            color = getStyle().getStroke().getColor();
        } else if (getStyle().getFill() != null && getStyle().getFill().getColor().getValue() != 0) {
            color = getStyle().getFill().getColor();
        }

        if (color != null) {
            CadMesh mesh = new CadMesh();
            mesh.setColorId(getColorIndex(color).getColorId());
            if (getStyle().getStroke() != null) {
                // Only the stroke supplies a line weight; a mesh colored from the fill alone gets
                // no weight set here.
                mesh.setLineWeight(TypeUtils.toLineWeight(getStyle().getStroke().getWidth()));
            }

            mesh.setEdgeCount(getEdges().size() / 2);
            mesh.d(getEdges());

            mesh.setEdgeCreaseCount(getEdgeCreases().size());
            mesh.g(getEdgeCreases());

            mesh.setVersionNumber((short) 2);

            mesh.setVertexCount(getVertices().size());
            mesh.b(getVertices());

            mesh.setSizeOfFaceList(getFaces().size());
            mesh.c(getFaces());

            // Offset 0 is the only handle slot used, matching getCount's single entity.
            assignHandle(mesh, 0);
            applyStyle(mesh, getStyle());
            ItemList<CadEntityBase> items = new ItemList<CadEntityBase>();
            items.addItem(mesh);
            return items;
        }

        return new ItemList<CadEntityBase>();
    }
}
