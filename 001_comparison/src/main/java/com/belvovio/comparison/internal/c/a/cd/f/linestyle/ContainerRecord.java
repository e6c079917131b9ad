package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.geometry.records.ShapeDescriptor;

/**
 * A record that contains nested records.
 */
public class ContainerRecord {
    /**
     * Initializes a new instance of the ContainerRecord class.
     */
    public ContainerRecord() {
        // Header, footer and item list are all created here, so a new container has none of them
        // null and starts with no nested items.
        this.header = new ObjectHeader();
        this.footer = new ShapeDescriptor();
        this.items = new ItemList<RawDataRecord>();
    }

    /**
     * The header of the container element.
     */
    private ObjectHeader header;

    /**
     * The footer of the container element.
     */
    private ShapeDescriptor footer;

    /**
     * The list of nested elements.
     */
    private ItemList<RawDataRecord> items;
}
