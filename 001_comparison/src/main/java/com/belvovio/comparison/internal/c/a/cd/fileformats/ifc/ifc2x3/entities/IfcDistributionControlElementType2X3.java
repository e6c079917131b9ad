package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDistributionControlElementType(public)
 * 
 */
public abstract class IfcDistributionControlElementType2X3 extends IfcDistributionElementType2X3
{
}
