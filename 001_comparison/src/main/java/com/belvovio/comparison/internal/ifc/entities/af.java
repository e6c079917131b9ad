/*
 * Marker interface that adds no members to those inherited from aZ.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface af extends aZ {
}
