/*
 * Adds no members to IfcEntityRoot; Ratio extends it.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface RatioBase extends IfcEntityRoot {
}
