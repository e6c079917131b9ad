/*
 * Base for handlers that fill shared StepCollections from STEP items: getTypes names the item
 * types a handler accepts, and process reads one item and updates the collections.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.stephandlers;

import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.stp.helpers.StepCollections;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.collections3.ItemList;

public abstract class StepItemHandler {
    protected final StepCollections collections;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    StepItemHandler(StepCollections collections) {
        this.collections = collections;
    }

    public abstract ItemList<StepItemType> getTypes();

    public abstract void process(StepRepresentationItem topItem);
}
