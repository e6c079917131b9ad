/*
 * Abstract distribution element type with no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcDistributionControlElementType4 extends IfcDistributionElementType4 {
}
