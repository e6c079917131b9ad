package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.l.b.a.GenericList;

import java.util.List;

/**
 * Represents an edge-type boundary path.
 */
public class CadEdgeBoundaryPath implements ICadBoundaryPath {
    /**
     * Each edge object of this path, created on first access.
     */
    private GenericList<ICadBoundaryPathEntity> objects;
    /**
     * Number of edges in this boundary path
     */
    private int numberOfEdges;
    /**
     * Edge Types
     */
    private GenericList<Short> edgeTypes;

    /**
     * Initializes a new instance of the CadEdgeBoundaryPath class.
     */
    public CadEdgeBoundaryPath() {
    }

    /**
     * Gets the objects.
     */
    public final List<ICadBoundaryPathEntity> getObjects() {
        return GenericList.toJava(getObjectStore());
    }

    public final GenericList<ICadBoundaryPathEntity> getObjectStore() {
        // Created on first access, so this getter never returns null. A null passed to
        // setObjectStore is replaced by a new empty list on the next call.
        if (objects == null) {
            objects = new GenericList<ICadBoundaryPathEntity>();
        }

        return objects;
    }

    /**
     * Sets the objects.
     */
    public final void setObjects(List<ICadBoundaryPathEntity> value) {
        this.setObjectStore(GenericList.fromJava(value));
    }

    public final void setObjectStore(GenericList<ICadBoundaryPathEntity> value) {
        objects = value;
    }

    /**
     * Gets the number of edges.
     */
    public final int getNumberOfEdges() {
        return numberOfEdges;
    }

    /**
     * Sets the number of edges.
     */
    public final void setNumberOfEdges(int value) {
        // Sizes the capacity of both lists to the edge count and creates them if they are absent.
        // The count is not checked against how many objects or edge types are actually present.
        numberOfEdges = value;
        getObjectStore().setCapacity(value);
        getEdgeTypeStore().setCapacity(value);
    }

    /**
     * Gets the edge types.
     */
    public final List<Short> getEdgeTypes() {
        return GenericList.toJava(getEdgeTypeStore());
    }

    public final GenericList<Short> getEdgeTypeStore() {
        // Created on first access like the object store, so getEdgeTypes always has a list to
        // wrap.
        if (edgeTypes == null) {
            edgeTypes = new GenericList<Short>();
        }

        return edgeTypes;
    }

    /**
     * Sets the edge types.
     */
    public final void setEdgeTypes(List<Short> value) {
        this.setEdgeTypeStore(GenericList.fromJava(value));
    }

    public final void setEdgeTypeStore(GenericList<Short> value) {
        edgeTypes = value;
    }
}
