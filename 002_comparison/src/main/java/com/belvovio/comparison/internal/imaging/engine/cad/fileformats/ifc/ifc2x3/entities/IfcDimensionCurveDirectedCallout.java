/*
 * Declares no members; all behaviour is inherited from IfcDraughtingCallout.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

public class IfcDimensionCurveDirectedCallout extends IfcDraughtingCallout
{
}
