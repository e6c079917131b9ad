package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить информацию типа для элементов ограждения.
 */
public class IfcRailingType
	extends IfcBuildingElementType
	implements IfcEntity
{
}
