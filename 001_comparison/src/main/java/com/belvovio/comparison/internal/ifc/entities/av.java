/*
 * Extends ab with accessors returning an aw and an ad.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface av extends ab {
    aw d();

    ad e();
}
