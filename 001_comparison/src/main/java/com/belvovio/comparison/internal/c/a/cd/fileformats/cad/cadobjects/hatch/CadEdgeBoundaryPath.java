/*
 * Holds a hatch boundary path made of edges: a list of edge objects, a matching list of edge type
 * codes and an edge count. Both stores are created lazily, so their getters and the java.util.List
 * views never work on a null store unless a setter stores null, and even then the next get creates
 * an empty store again. setNumberOfEdges records the count and reserves that capacity in both
 * stores, but adds no items.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Hatch boundary path made of edges.
 */
@CadSerializable
public class CadEdgeBoundaryPath implements ICadBoundaryPath
{
    /**
     * Reads through getObjectStore, so an empty list comes back when no objects were set.
     */
    public final List<ICadBoundaryPathEntity> getObjects()
    {
        return ItemList.toJava(getObjectStore());
    }

    private ItemList<ICadBoundaryPathEntity> objectStore;

    /**
     * Creates the store on first use; a store reset to null by setObjectStore is created again as
     * empty on the next call.
     */
    public final ItemList<ICadBoundaryPathEntity> getObjectStore()
    {
        if (objectStore  == null)
        {
            objectStore = new ItemList<ICadBoundaryPathEntity>();
        }
        return objectStore;
    }

    public final void setObjects(List<ICadBoundaryPathEntity> value)
    {
        setObjectStore(ItemList.fromJava(value));
    }

    public final void setObjectStore(ItemList<ICadBoundaryPathEntity> value)
    {
        objectStore = value;
    }

    private int numberOfEdges;

    public final int getNumberOfEdges()
    {
        return numberOfEdges;
    }

    /**
     * Setting the count to 4 reserves room for 4 items in each store and creates any store that is
     * missing, but both stay as they were otherwise; the count is not checked against how many
     * edges are added later.
     */
    public final void setNumberOfEdges(int value)
    {
        numberOfEdges = value;
        getObjectStore().setCapacity(value);
        getEdgeTypeStore().setCapacity(value);
    }

    public final List<Short> getEdgeTypes()
    {
        return ItemList.toJava(getEdgeTypeStore());
    }

    private ItemList<Short> edgeTypeStore;

    /**
     * Created lazily like the object store, so setNumberOfEdges can set its capacity before any
     * edge types are given.
     */
    public final ItemList<Short> getEdgeTypeStore()
    {
        if (edgeTypeStore  == null)
        {
            edgeTypeStore = new ItemList<Short>();
        }
        return edgeTypeStore;
    }

    public final void setEdgeTypes(List<Short> value)
    {
        setEdgeTypeStore(ItemList.fromJava(value));
    }

    public final void setEdgeTypeStore(ItemList<Short> value)
    {
        edgeTypeStore = value;
    }
}
