/*
 * Abstract type with no members of its own; everything is inherited from the distribution element
 * type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public abstract class IfcDistributionControlElementType4X3 extends IfcDistributionElementType4X3 {
}
