/*
 * Abstract with no members, so only its subclasses can be instantiated.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

public abstract class IfcDistributionControlElementType extends IfcDistributionElementType
{
}
