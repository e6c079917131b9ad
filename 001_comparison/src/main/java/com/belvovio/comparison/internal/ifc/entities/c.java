/*
 * Marker interface over m with no own members; ae and u build on it.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface c extends m {
}
