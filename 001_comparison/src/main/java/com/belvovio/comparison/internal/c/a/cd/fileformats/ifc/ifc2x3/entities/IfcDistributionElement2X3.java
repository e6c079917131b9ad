package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDistributionElement(public)
 * 
 */
public class IfcDistributionElement2X3 extends IfcElement2X3
{
}
