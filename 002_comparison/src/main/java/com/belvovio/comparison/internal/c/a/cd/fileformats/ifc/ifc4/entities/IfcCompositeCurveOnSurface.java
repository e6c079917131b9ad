/*
 * Subclass of IfcCompositeCurve that adds no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcCompositeCurveOnSurface extends IfcCompositeCurve
{
}
