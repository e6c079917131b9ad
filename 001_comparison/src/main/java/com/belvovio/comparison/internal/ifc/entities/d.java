/*
 * Extends ax and also returns another ax plus an aO instance.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface d extends ax {
    ax c();

    aO d();
}
