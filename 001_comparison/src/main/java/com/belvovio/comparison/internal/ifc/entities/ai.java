/*
 * Extends m with one accessor returning an aM instance.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ai extends m {
    aM e();
}
