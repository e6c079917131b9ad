package com.belvovio.comparison.internal.c.a.t;

/**
 * Represents the implementation of a VBA module collection.
 */
public class VbaModuleCollection extends ReadOnlyCollectionBase<VbaModule> {

    VbaModuleCollection() {
    }

}
