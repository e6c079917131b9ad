/*
 * Two private static lists, created empty when the class loads; being private, they are reachable
 * only from this class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Holds two shared object lists.
 */
public final class ObjectCaches {

    private static ItemList<Object> pendingObjects = new ItemList<>();

    private static ItemList<Object> loadedObjects = new ItemList<>();
}
