/*
 * Makes IfcWallType an IfcBuildingElementType subclass implementing IfcEntity, with an empty body.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.internal.model.IfcEntity;

public class IfcWallType extends IfcBuildingElementType implements IfcEntity
{
}
