/*
 * Adds no members, so everything comes from the surface curve superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcIntersectionCurve extends IfcSurfaceCurve
{
}
