/*
 * Collects the shapes, normals and vertices of a model. addVertex keeps the vertices in a
 * dictionary keyed by a 1-based index, plus a second map from vertex to that index. A vertex
 * already found in that map reuses its index instead of being stored twice. addShape keeps only
 * shapes that have children or facets.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.common.api.imaging.system.collections.StringMap;

import java.util.List;

public class StlRoot {

    private Dictionary2<Integer, VertexDataUnit> vertices;
    private ItemList<NormalDataUnit> normals;

    public final Dictionary2<Integer, VertexDataUnit> getVertices() {
        return vertices;
    }

    public final void setVertices(Dictionary2<Integer, VertexDataUnit> vertices1) {
        vertices = vertices1;
    }

    public final ItemList<NormalDataUnit> getNormals() {
        return normals;
    }

    final void setNormals_internalized(ItemList<NormalDataUnit> normals1) {
        normals = normals1;
    }

    private ItemList<StlShape> shapes;

    public final List<StlShape> getShapes() {
        return ItemList.toJava(getShapeList());
    }

    public final ItemList<StlShape> getShapeList() {
        return shapes;
    }

    public final void setShapes(List<StlShape> value) {
        setShapeList(ItemList.fromJava(value));
    }

    public final void setShapeList(ItemList<StlShape> value) {
        shapes = value;
    }

    private StringMap vertexIndices;

    /**
     * Every collection is created here, so the getters return null only if a setter was given
     * null.
     */
    public StlRoot() {
        setVertices(new Dictionary2<Integer, VertexDataUnit>());
        setNormals_internalized(new ItemList<NormalDataUnit>());
        setShapeList(new ItemList<StlShape>());
        setVertexIndices_internalized(new StringMap());
    }

    final StringMap getVertexIndices_internalized() {
        return vertexIndices;
    }

    final void setVertexIndices_internalized(StringMap value) {
        vertexIndices = value;
    }

    public final void addShape(StlShape shape) {
        // A shape with no children and no facets is dropped without notice.
        if ((shape.getChildList().size() > 0) || (shape.getFacetList().size() > 0)) {
            getShapeList().addItem(shape);
        }
    }

    public final int addVertex(VertexDataUnit vertex) {
        int index = -1;
        // The lookup result is wrapped so that a missing entry can be told apart from a stored
        // index.
        ValueHolder<Integer> currentIndex = new ValueHolder<Integer>((Integer) getVertexIndices_internalized().getItem(vertex));
        if (currentIndex.hasValue()) {
            index = currentIndex.getValue();
        }

        // vertex indices are 1-based
        if (index == -1) {
            // The new index is size + 1 and is stored in both maps before it is returned. Adding A
            // gives 1, adding B gives 2, and adding A again returns 1 without growing the
            // dictionary.
            getVertexIndices_internalized().setItem(vertex, (getVertices().size() + 1));
            getVertices().addItem(getVertices().size() + 1, vertex);
            index = getVertices().size();
        }
        return index;
    }
}
