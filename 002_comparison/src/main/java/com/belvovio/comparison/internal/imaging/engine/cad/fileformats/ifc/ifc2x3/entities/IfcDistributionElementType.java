/*
 * Declares no members; it only extends IfcElementType as a type.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

public class IfcDistributionElementType extends IfcElementType
{
}
