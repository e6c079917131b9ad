/*
 * Marker interface over U with no own members; k and al refer to it.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface w extends U {
}
