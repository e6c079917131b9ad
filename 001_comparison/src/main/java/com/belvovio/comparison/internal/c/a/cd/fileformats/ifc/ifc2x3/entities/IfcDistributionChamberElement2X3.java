package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDistributionChamberElement(public)
 * 
 */
public class IfcDistributionChamberElement2X3 extends IfcDistributionFlowElement2X3
{
}
