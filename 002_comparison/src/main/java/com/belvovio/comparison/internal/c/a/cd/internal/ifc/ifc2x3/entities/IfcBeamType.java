/*
 * Inherits everything from IfcBuildingElementType and has an empty body.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcBeamType extends IfcBuildingElementType implements IfcEntity
{

}
