/*
 * Declares no members; behaviour is wholly inherited from IfcDraughtingCalloutRelationship.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

public class IfcDimensionCalloutRelationship extends IfcDraughtingCalloutRelationship
{
}
