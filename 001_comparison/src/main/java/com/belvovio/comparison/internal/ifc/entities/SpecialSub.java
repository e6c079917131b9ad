/*
 * Group subtype with no members beyond those of Group.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface SpecialSub extends Group {
}
