package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

// Base class for data tree nodes.
public abstract class DataNode {
    /**
     * Filled by subclass constructors. Its order is the order the serializer scans when detecting
     * the naming scheme.
     */
    protected final ItemList<DataProperty> items;
    // Index into the property names of each descriptor.
    private int index;
    // Values whose keys match no descriptor.
    private Dictionary2<String, Object> properties;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final Dictionary2<String, Object> getProperties() {
        return properties;
    }

    public final void setProperties(Dictionary2<String, Object> value) {
        properties = value;
    }

    public final DataProperty[] getDescriptors() {
        return items.toArray(new DataProperty[0]);
    }

    /**
     * -1 means no naming scheme has been chosen yet. The serializer sets it when a node is built.
     */
    public DataNode() {
        setIndex(-1);
        setProperties(new Dictionary2<String, Object>());
        items = new ItemList<DataProperty>();
    }
}
