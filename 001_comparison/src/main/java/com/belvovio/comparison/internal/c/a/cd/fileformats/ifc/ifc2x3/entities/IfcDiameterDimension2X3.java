package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDiameterDimension(public)
 * 
 */
public class IfcDiameterDimension2X3 extends IfcDimensionCurveDirectedCallout2X3
{
}
