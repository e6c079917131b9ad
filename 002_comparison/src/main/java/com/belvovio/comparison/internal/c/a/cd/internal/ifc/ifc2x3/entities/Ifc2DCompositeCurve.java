/*
 * Adds no members; it inherits everything from IfcCompositeCurve and is marked as an IfcEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class Ifc2DCompositeCurve extends IfcCompositeCurve implements IfcEntity
{
}
