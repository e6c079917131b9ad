package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Marker;
import com.belvovio.comparison.internal.shaded.graphics.cad.Resource;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Holds a shared list of resources and a lock object.
 */
public class ResourceHolder {

    /**
     * the cached items
     */
    private static final ItemList<Resource> cachedItems = new ItemList<>();

    /**
     * the lock object
     */
    private final static Object lock = new Object();

    /**
     * Marker implementation with no members.
     */
    private static class EmptyResource implements Marker {

    }


}
