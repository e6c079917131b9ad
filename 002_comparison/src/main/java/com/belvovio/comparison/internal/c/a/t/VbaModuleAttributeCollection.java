package com.belvovio.comparison.internal.c.a.t;

/**
 * Represents the implementation of a VBA module attribute collection.
 */
public class VbaModuleAttributeCollection extends ReadOnlyCollectionBase<VbaModuleAttribute> {

    VbaModuleAttributeCollection() {
    }
}
