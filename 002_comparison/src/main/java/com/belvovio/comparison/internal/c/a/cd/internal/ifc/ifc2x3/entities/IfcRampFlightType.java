package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить информацию типа для маршей пандуса.
 */
public class IfcRampFlightType
	extends IfcBuildingElementType
	implements IfcEntity
{

}
