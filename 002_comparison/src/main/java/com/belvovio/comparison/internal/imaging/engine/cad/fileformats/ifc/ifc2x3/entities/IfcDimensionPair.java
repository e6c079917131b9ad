/*
 * Declares no members and only extends IfcDraughtingCalloutRelationship as a type.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

public class IfcDimensionPair extends IfcDraughtingCalloutRelationship
{
}
