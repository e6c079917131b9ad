/*
 * Marker interface over C; many types in this package extend it.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface m extends C {
}
