/*
 * Declares no members; it only extends IfcElement as a type.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

public class IfcDistributionElement extends IfcElement
{
}
