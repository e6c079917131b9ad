/*
 * Marker interface adding no members beyond those inherited from m.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ak extends m {
}
