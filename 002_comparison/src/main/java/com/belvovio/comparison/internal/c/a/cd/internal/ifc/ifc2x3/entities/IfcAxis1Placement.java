/*
 * An IfcPlacement subclass with an empty body.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcAxis1Placement extends IfcPlacement implements IfcEntity
{
}
