package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDimensionCurveDirectedCallout(public)
 * 
 */
public class IfcDimensionCurveDirectedCallout2X3 extends IfcDraughtingCallout2X3
{
}
