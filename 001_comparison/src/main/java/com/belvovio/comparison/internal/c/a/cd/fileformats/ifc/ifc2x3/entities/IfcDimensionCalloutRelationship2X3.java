package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDimensionCalloutRelationship(public)
 * 
 */
public class IfcDimensionCalloutRelationship2X3 extends IfcDraughtingCalloutRelationship2X3
{
}
