/*
 * Declares no members; everything comes from IfcDimensionCurveDirectedCallout.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

public class IfcDiameterDimension extends IfcDimensionCurveDirectedCallout
{
}
