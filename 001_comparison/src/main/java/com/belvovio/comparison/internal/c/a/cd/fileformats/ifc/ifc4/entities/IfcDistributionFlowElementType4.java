/*
 * Abstract distribution element type for flow elements, declaring no members.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcDistributionFlowElementType4 extends IfcDistributionElementType4 {
}
