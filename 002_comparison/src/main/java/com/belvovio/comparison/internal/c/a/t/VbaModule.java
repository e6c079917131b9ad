/*
 * Implements IVbaModule; each instance, created only from package code, owns its own
 * VbaModuleAttributeCollection.
 */
package com.belvovio.comparison.internal.c.a.t;

public class VbaModule implements IVbaModule {

    private VbaModuleAttributeCollection attributes = new VbaModuleAttributeCollection();

    VbaModule() {
    }
}
