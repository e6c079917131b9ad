/*
 * Read-only collection of VbaReference items, created only within this package.
 */
package com.belvovio.comparison.internal.c.a.t;

public class VbaReferenceCollection extends ReadOnlyCollectionBase<VbaReference> {
    VbaReferenceCollection() {
    }
}
